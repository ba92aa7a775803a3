/*
 * Carries the detail breakdown of a statistics screen as one Parcelable tree. A before block and a
 * sum block each hold four counts: customers, deals, reported and visited. Per-agent and
 * per-project lists hold the same four counts under a name. Parceling the parent writes both
 * blocks through writeParcelable and both lists through writeList. The Parcel constructor reads
 * them back in the same order, and every nested class supplies its own CREATOR for that step.
 */
package com.welronia.klf.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DataDetailsListBean implements Parcelable {
   public BeforeBean before;
   public SumBean sum;
   public List<AgentListBean> agentList;
   public List<ProjectListBean> projectList;


   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * The order before, sum, agentList, projectList is the contract with the Parcel constructor.
    * Swapping two writes makes the reader pull the wrong types.
    */
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(this.before, flags);
      dest.writeParcelable(this.sum, flags);
      dest.writeList(this.agentList);
      dest.writeList(this.projectList);
   }

   /**
    * Kept so the bean can still be built empty, since the Parcel constructor replaces Java's
    * implicit one.
    */
   public DataDetailsListBean() {
   }

   /**
    * Both lists are created before readList fills them, so an unparceled instance holds non-null
    * lists. Each class loader lets the reader locate the element type's CREATOR. The reads follow
    * writeToParcel's order exactly.
    */
   protected DataDetailsListBean(Parcel in) {
      this.before = in.readParcelable(BeforeBean.class.getClassLoader());
      this.sum = in.readParcelable(SumBean.class.getClassLoader());
      this.agentList = new ArrayList<AgentListBean>();
      in.readList(this.agentList, AgentListBean.class.getClassLoader());
      this.projectList = new ArrayList<ProjectListBean>();
      in.readList(this.projectList, ProjectListBean.class.getClassLoader());
   }



   /**
    * Android finds this public static field by name when it unparcels the parent.
    */
   public static final Parcelable.Creator<DataDetailsListBean> CREATOR = new Parcelable.Creator<DataDetailsListBean>() {
      @Override
      public DataDetailsListBean createFromParcel(Parcel source) {
         return new DataDetailsListBean(source);
      }

      @Override
      public DataDetailsListBean[] newArray(int size) {
         return new DataDetailsListBean[size];
      }
   };

   /**
    * Holds the same four counts as SumBean, but as strings. Its parcel code therefore uses
    * writeString and readString, and the two classes are not interchangeable.
    */
   public static class BeforeBean implements Parcelable {
      public String customerNum;
      public String dealNum;
      public String reportedNum;
      public String visitedNum;


      @Override
      public int describeContents() {
         return 0;
      }

      /**
       * Writes customer, deal, reported and visited in that order. The Parcel constructor reads
       * them back in the same order.
       */
      @Override
      public void writeToParcel(Parcel dest, int flags) {
         dest.writeString(this.customerNum);
         dest.writeString(this.dealNum);
         dest.writeString(this.reportedNum);
         dest.writeString(this.visitedNum);
      }

      public BeforeBean() {
      }

      protected BeforeBean(Parcel in) {
         this.customerNum = in.readString();
         this.dealNum = in.readString();
         this.reportedNum = in.readString();
         this.visitedNum = in.readString();
      }

      public static final Parcelable.Creator<BeforeBean> CREATOR = new Parcelable.Creator<BeforeBean>() {
         @Override
         public BeforeBean createFromParcel(Parcel source) {
            return new BeforeBean(source);
         }

         @Override
         public BeforeBean[] newArray(int size) {
            return new BeforeBean[size];
         }
      };
   }

   /**
    * Holds the four counts as ints. Its parcel code writes and reads them with writeInt and
    * readInt, in the same order as BeforeBean.
    */
   public static class SumBean implements Parcelable {
      public int customerNum;
      public int dealNum;
      public int reportedNum;
      public int visitedNum;


      @Override
      public int describeContents() {
         return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
         dest.writeInt(this.customerNum);
         dest.writeInt(this.dealNum);
         dest.writeInt(this.reportedNum);
         dest.writeInt(this.visitedNum);
      }

      public SumBean() {
      }

      protected SumBean(Parcel in) {
         this.customerNum = in.readInt();
         this.dealNum = in.readInt();
         this.reportedNum = in.readInt();
         this.visitedNum = in.readInt();
      }

      public static final Parcelable.Creator<SumBean> CREATOR = new Parcelable.Creator<SumBean>() {
         @Override
         public SumBean createFromParcel(Parcel source) {
            return new SumBean(source);
         }

         @Override
         public SumBean[] newArray(int size) {
            return new SumBean[size];
         }
      };
   }

   /**
    * Holds one named project row with four int counts. The name is written first, then customer,
    * deal, reported and visited; the reader follows that order.
    */
   public static class ProjectListBean implements Parcelable {
      public String name;
      public int customerNum;
      public int dealNum;
      public int reportedNum;
      public int visitedNum;


      @Override
      public int describeContents() {
         return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
         dest.writeString(this.name);
         dest.writeInt(this.customerNum);
         dest.writeInt(this.dealNum);
         dest.writeInt(this.reportedNum);
         dest.writeInt(this.visitedNum);
      }

      public ProjectListBean() {
      }

      protected ProjectListBean(Parcel in) {
         this.name = in.readString();
         this.customerNum = in.readInt();
         this.dealNum = in.readInt();
         this.reportedNum = in.readInt();
         this.visitedNum = in.readInt();
      }

      public static final Parcelable.Creator<ProjectListBean> CREATOR = new Parcelable.Creator<ProjectListBean>() {
         @Override
         public ProjectListBean createFromParcel(Parcel source) {
            return new ProjectListBean(source);
         }

         @Override
         public ProjectListBean[] newArray(int size) {
            return new ProjectListBean[size];
         }
      };
   }

   /**
    * Holds one named agent row. Its field layout and parcel order match ProjectListBean, but they
    * are separate classes, so changing one does not update the other.
    */
   public static class AgentListBean implements Parcelable {
      public String name;
      public int customerNum;
      public int dealNum;
      public int reportedNum;
      public int visitedNum;


      @Override
      public int describeContents() {
         return 0;
      }

      @Override
      public void writeToParcel(Parcel dest, int flags) {
         dest.writeString(this.name);
         dest.writeInt(this.customerNum);
         dest.writeInt(this.dealNum);
         dest.writeInt(this.reportedNum);
         dest.writeInt(this.visitedNum);
      }

      public AgentListBean() {
      }

      protected AgentListBean(Parcel in) {
         this.name = in.readString();
         this.customerNum = in.readInt();
         this.dealNum = in.readInt();
         this.reportedNum = in.readInt();
         this.visitedNum = in.readInt();
      }

      public static final Parcelable.Creator<AgentListBean> CREATOR = new Parcelable.Creator<AgentListBean>() {
         @Override
         public AgentListBean createFromParcel(Parcel source) {
            return new AgentListBean(source);
         }

         @Override
         public AgentListBean[] newArray(int size) {
            return new AgentListBean[size];
         }
      };
   }
}
