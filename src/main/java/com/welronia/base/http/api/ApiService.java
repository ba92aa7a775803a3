/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit generates the
 * implementation, sends each call as a GET or a form-encoded POST, and parses the reply into the
 * declared type. Most endpoints come in pairs: a plain method whose path is resolved against the
 * configured base URL, and a method ending in C whose path is the same with an "api/" prefix, so
 * the caller chooses one of the two for each request. Nearly every method returns an RxJava
 * Observable of BaseResponse wrapping the payload type; no request is sent until the Observable is
 * subscribed. Paging values are passed in by the caller on every call, and no state is kept here.
 */
package com.welronia.base.http.api;

import com.welronia.base.http.callback.BaseResponse;
import com.welronia.klf.entry.AddedServiceBulidingsBean;
import com.welronia.klf.entry.AgentBussinessBean;
import com.welronia.klf.entry.AmountBean;
import com.welronia.klf.entry.AppRecordBean;
import com.welronia.klf.entry.AppVersionEntry;
import com.welronia.klf.entry.AppointmentArrangingBean;
import com.welronia.klf.entry.ArrangedListBean;
import com.welronia.klf.entry.ArrangingHouseBean;
import com.welronia.klf.entry.AvaliableHouseBean;
import com.welronia.klf.entry.BattleReportCount;
import com.welronia.klf.entry.BattleReportFilterBean;
import com.welronia.klf.entry.BattleReportList;
import com.welronia.klf.entry.BuildingListBean;
import com.welronia.klf.entry.CertificationHouseBean;
import com.welronia.klf.entry.ChooseListBean;
import com.welronia.klf.entry.CompanyMsgBean;
import com.welronia.klf.entry.ContactDetailBean;
import com.welronia.klf.entry.CustomerBean;
import com.welronia.klf.entry.CustomerInfoBean;
import com.welronia.klf.entry.DataDetailsListBean;
import com.welronia.klf.entry.EarlyWarningData;
import com.welronia.klf.entry.FloorRoomListBean;
import com.welronia.klf.entry.FocusApplyHouseList;
import com.welronia.klf.entry.FocusHouseConditions;
import com.welronia.klf.entry.FocusHouseList;
import com.welronia.klf.entry.FocusVoteHouseList;
import com.welronia.klf.entry.FocusVoteNumDay;
import com.welronia.klf.entry.GuestSourceMsgBean;
import com.welronia.klf.entry.HXUserInfoEntity;
import com.welronia.klf.entry.HeadImgBean;
import com.welronia.klf.entry.HomeCalenderBean;
import com.welronia.klf.entry.HouseSourceMsgBean;
import com.welronia.klf.entry.LastSysMsg;
import com.welronia.klf.entry.MoreBean;
import com.welronia.klf.entry.MyInfoBean;
import com.welronia.klf.entry.NewFilterCollections;
import com.welronia.klf.entry.NewHouseBean;
import com.welronia.klf.entry.NewHouseListEntry;
import com.welronia.klf.entry.NullEntity;
import com.welronia.klf.entry.OrgTreeBean;
import com.welronia.klf.entry.PersonalMsgBean;
import com.welronia.klf.entry.PersonalMsgImgBean;
import com.welronia.klf.entry.RatioAndChartsBean;
import com.welronia.klf.entry.ReportBuildingResult;
import com.welronia.klf.entry.ReportRecordBean;
import com.welronia.klf.entry.ResidenceListBean;
import com.welronia.klf.entry.RobGuestBean;
import com.welronia.klf.entry.RobHouseBean;
import com.welronia.klf.entry.RoomAttributeInfo;
import com.welronia.klf.entry.SaveChatAccountResponse;
import com.welronia.klf.entry.SearchNewResultEntry;
import com.welronia.klf.entry.SearchUsedResultEntry;
import com.welronia.klf.entry.SecondHouseAuthBean;
import com.welronia.klf.entry.SecondHouseBean;
import com.welronia.klf.entry.SecondHouseInfoBean;
import com.welronia.klf.entry.SignInBean;
import com.welronia.klf.entry.SingleCustomerBatchResponse;
import com.welronia.klf.entry.SourceMsgBean;
import com.welronia.klf.entry.StatisticsBean;
import com.welronia.klf.entry.SystemMsgBean;
import com.welronia.klf.entry.SystemMsgDetail;
import com.welronia.klf.entry.UnitListBean;
import com.welronia.klf.entry.UrlBean;
import com.welronia.klf.entry.UsedFilterCollections;
import com.welronia.klf.entry.UsedHouseListEntry;
import com.welronia.klf.entry.UserLoginResultBean;
import com.welronia.klf.entry.VisitStatusBean;
import com.welronia.klf.entry.WinReportCountBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

interface ApiService {


    // 登陆
    @POST("sso/kgjAgentUser/login")
    @FormUrlEncoded
    Observable<BaseResponse<UserLoginResultBean>> login(@Field("mobile") String mobile,
                                                        @Field("password") String password);

    // 登陆
    @POST("api/sso/kgjAgentUser/login")
    @FormUrlEncoded
    Observable<BaseResponse<UserLoginResultBean>> loginC(@Field("mobile") String mobile,
                                                        @Field("password") String password);

    //验证手机号是否注册
    @POST("sso/kgjAgentUser/checkPhone")
    @FormUrlEncoded
    Observable<BaseResponse<UrlBean>> updataUrl(@Field("phone") String url);

    //验证手机号是否注册
    @POST("api/sso/kgjAgentUser/checkPhone")
    @FormUrlEncoded
    Observable<BaseResponse<UrlBean>> updataUrlC(@Field("phone") String url);

    // 登出
    @POST("my/logout")
    Observable<BaseResponse<NullEntity>> logout();

    // 登出
    @POST("api/my/logout")
    Observable<BaseResponse<NullEntity>> logoutC();

    // 获取验证码
    @POST("sso/kgjAgentUser/getCheckCode")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> getCheckCode(@Field("phone") String phone,@Field("sign") String sign);

    // 获取验证码
    @POST("api/sso/kgjAgentUser/getCheckCode")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> getCheckCodeC(@Field("phone") String phone,@Field("sign") String sign);

    // 验证验证码
    @POST("/sso/kgjAgentUser/checkCode")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> checkCode(@Field("phone") String phone, @Field("checkCode") String checkCode);

    // 验证验证码
    @POST("api//sso/kgjAgentUser/checkCode")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> checkCodeC(@Field("phone") String phone, @Field("checkCode") String checkCode);


    // 修改密码
    @POST("sso/kgjAgentUser/modifyPassword")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> modifyPassword(@FieldMap Map<String, String> map);

    // 修改密码
    @POST("api/sso/kgjAgentUser/modifyPassword")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> modifyPasswordC(@FieldMap Map<String, String> map);

    // 找回密码
    @POST("sso/kgjAgentUser/findPassword")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> doResetPwd(@Field("checkCode") String checkCode,
                                                    @Field("password") String password,
                                                    @Field("phone") String phone);

    // 找回密码
    @POST("api/sso/kgjAgentUser/findPassword")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> doResetPwdC(@Field("checkCode") String checkCode,
                                                    @Field("password") String password,
                                                    @Field("phone") String phone);




    // 获取次新房筛选条件
    @GET("building/newHouse/getConditions")
    Observable<BaseResponse<NewFilterCollections>> doNewFilterConditions();

    // 获取次新房筛选条件
    @GET("api/building/newHouse/getConditions")
    Observable<BaseResponse<NewFilterCollections>> doNewFilterConditionsC();

    // 查询次新房列表
    @FormUrlEncoded
    @POST("building/newHouse/list")
    Observable<BaseResponse<NewHouseListEntry>> fetchNewHouseList(@FieldMap Map<String, String> map);

    // 查询次新房列表
    @FormUrlEncoded
    @POST("api/building/newHouse/list")
    Observable<BaseResponse<NewHouseListEntry>> fetchNewHouseListC(@FieldMap Map<String, String> map);

    // 次新房搜索(模糊全名搜索)
    @GET("search/search/getFullName")
    Observable<BaseResponse<SearchNewResultEntry>> doSearchNewHouse(@Query("houseName") String houseName, @Query("type") String type);

    // 次新房搜索(模糊全名搜索)
    @GET("api/search/search/getFullName")
    Observable<BaseResponse<SearchNewResultEntry>> doSearchNewHouseC(@Query("houseName") String houseName, @Query("type") String type);

    // 获取二手房筛选条件
    @GET("search/search/getConditions")
    Observable<BaseResponse<UsedFilterCollections>> doUsedFilterConditions();

    // 获取二手房筛选条件
    @GET("api/search/search/getConditions")
    Observable<BaseResponse<UsedFilterCollections>> doUsedFilterConditionsC();

    // 获取二手房列表
    @FormUrlEncoded
    @POST("search/search/getHouseMsgByCondition")
    Observable<BaseResponse<UsedHouseListEntry>> fetchUsedHouseList(@FieldMap Map<String, String> map);

    // 获取二手房列表
    @FormUrlEncoded
    @POST("api/search/search/getHouseMsgByCondition")
    Observable<BaseResponse<UsedHouseListEntry>> fetchUsedHouseListC(@FieldMap Map<String, String> map);

    // 二手房搜索框搜索
    @GET("search/search/getFullName")
    Observable<BaseResponse<SearchUsedResultEntry>> doUsedSearch(@Query("houseName") String houseName, @Query("type") String type);

    // 二手房搜索框搜索
    @GET("api/search/search/getFullName")
    Observable<BaseResponse<SearchUsedResultEntry>> doUsedSearchC(@Query("houseName") String houseName, @Query("type") String type);

    // 获取资讯
    @GET("notice/notice/getNoticeForType_v2")
    Observable<BaseResponse<SourceMsgBean>> doGetSourceMsg();

    // 获取资讯
    @GET("api/notice/notice/getNoticeForType_v2")
    Observable<BaseResponse<SourceMsgBean>> doGetSourceMsgC();

    //阅读资讯信息
    @GET("notice/notice/readNotice")
    Observable<BaseResponse<NullEntity>> doReadNotice(@Query("noticeIds") int noticeId);

    //阅读系统信息
    @GET("notice/notice/readNotice")
    Observable<BaseResponse<NullEntity>> readNotice(@Query("noticeIds") String noticeIds);

    //阅读系统信息
    @GET("api/notice/notice/readNotice")
    Observable<BaseResponse<NullEntity>> readNoticeC(@Query("noticeIds") String noticeIds);

    // 获取最新未读系统消息
    @GET("app/message/system/unreadMessage")
    Observable<BaseResponse<LastSysMsg>> getLastSysMsg(@Query("cityCode") String cityCode);

    // 获取最新未读系统消息
    @GET("api/app/message/system/unreadMessage")
    Observable<BaseResponse<LastSysMsg>> getLastSysMsgC(@Query("cityCode") String cityCode);

    // 获取公司消息
    @GET("notice/notice/getNoticeListForKLF")
    Observable<BaseResponse<CompanyMsgBean>> doGetSystemMsg(@Query("currentPage") int currentPage,
                                                            @Query("pageSize") int pageSize);

    // 获取公司消息
    @GET("api/notice/notice/getNoticeListForKLF")
    Observable<BaseResponse<CompanyMsgBean>> doGetSystemMsgC(@Query("currentPage") int currentPage,
                                                            @Query("pageSize") int pageSize);




    // 获取房源信息
    @GET("secondHandHouse/secondHandHouse/secondHouseNotice")
    Observable<BaseResponse<HouseSourceMsgBean>> doGetHouseSourceMsg(@Query("currentPage") int currentPage,
                                                                     @Query("pageSize") int pageSize);

    // 获取房源信息
    @GET("api/secondHandHouse/secondHandHouse/secondHouseNotice")
    Observable<BaseResponse<HouseSourceMsgBean>> doGetHouseSourceMsgC(@Query("currentPage") int currentPage,
                                                                     @Query("pageSize") int pageSize);

    // 获取客户信息
    @GET("customer/customerApp/getGrabCustomerMsgList")
    Observable<BaseResponse<GuestSourceMsgBean>> doGetGuestSourceMsg(@Query("currentPage") int currentPage,
                                                                     @Query("pageSize") int pageSize);

    // 获取客户信息
    @GET("api/customer/customerApp/getGrabCustomerMsgList")
    Observable<BaseResponse<GuestSourceMsgBean>> doGetGuestSourceMsgC(@Query("currentPage") int currentPage,
                                                                     @Query("pageSize") int pageSize);

    // 上网 下网
    @POST("secondHandHouse/secondHandHouse/changeLineStatusList")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> doInOrOutHouse(@Field("isOnline") String isOnline,
                                                        @Field("secondHandHouseIds") String houseId);

    // 上网 下网
    @POST("api/secondHandHouse/secondHandHouse/changeLineStatusList")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> doInOrOutHouseC(@Field("isOnline") String isOnline,
                                                        @Field("secondHandHouseIds") String houseId);

    // 提交重点房源
    @POST("secondHandHouse/secondHandHouse/applicationAgentFocusedSecondSecondHouse")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> doFocusHouseSubmit(@Field("proHouseIds") String houseIds);

    // 提交重点房源
    @POST("api/secondHandHouse/secondHandHouse/applicationAgentFocusedSecondSecondHouse")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> doFocusHouseSubmitC(@Field("proHouseIds") String houseIds);

    // 重点房源筛选条件列表
    @GET("secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseListConditionForKlfApp")
    Observable<BaseResponse<FocusHouseConditions>> getFocusConditionList();

    // 重点房源筛选条件列表
    @GET("api/secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseListConditionForKlfApp")
    Observable<BaseResponse<FocusHouseConditions>> getFocusConditionListC();

    // 申报重点房源列表
    @POST("secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseListForKlfApp")
    @FormUrlEncoded
    Observable<BaseResponse<FocusHouseList>> getFocusHouseList(@FieldMap Map<String, String> map);
             
    // 申报重点房源列表
    @POST("api/secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseListForKlfApp")
    @FormUrlEncoded
    Observable<BaseResponse<FocusHouseList>> getFocusHouseListC(@FieldMap Map<String, String> map);

    // 查询重点房源次数
    @GET("secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseForVoteNumToday")
    Observable<BaseResponse<FocusVoteNumDay>> getFocusVoteNumDay();

    // 查询重点房源次数
    @GET("api/secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseForVoteNumToday")
    Observable<BaseResponse<FocusVoteNumDay>> getFocusVoteNumDayC();

    // 房源投票
    @GET("secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseForVoteList")
    Observable<BaseResponse<FocusVoteHouseList>> getFocusVoteList(@Query("page") String page,
                                                                  @Query("pageSize") String pageSize);

    // 房源投票
    @GET("api/secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseForVoteList")
    Observable<BaseResponse<FocusVoteHouseList>> getFocusVoteListC(@Query("page") String page,
                                                                  @Query("pageSize") String pageSize);

    // 提交投票
    @POST("secondHandHouse/secondHandHouse/voteAgentFocusedSecondSecondHouse")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> doFocusApplyVoteSubmit(@Field("focusedId") String focusId);

    // 提交投票
    @POST("api/secondHandHouse/secondHandHouse/voteAgentFocusedSecondSecondHouse")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> doFocusApplyVoteSubmitC(@Field("focusedId") String focusId);

    // 重点房源审核列表
    @GET("secondHandHouse/secondHandHouse/getSecondHouseListOwnAgent")
    Observable<BaseResponse<FocusApplyHouseList>> getApplyFocusHouseList(@Query("page") String page,
                                                                                   @Query("pageSize") String pageSize);

    // 重点房源审核列表
    @GET("api/secondHandHouse/secondHandHouse/getSecondHouseListOwnAgent")
    Observable<BaseResponse<FocusApplyHouseList>> getApplyFocusHouseListC(@Query("page") String page,
                                                                         @Query("pageSize") String pageSize);

    // 重点房源审核
    @GET("secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseAuth")
    Observable<BaseResponse<NullEntity>> authSecondHouse(@Query("applicationStatus") String status,
                                                         @Query("focusedIds") String houseIds,
                                                         @Query("refuseReason") String reason);

    // 重点房源审核
    @GET("api/secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseAuth")
    Observable<BaseResponse<NullEntity>> authSecondHouseC(@Query("applicationStatus") String status,
                                                         @Query("focusedIds") String houseIds,
                                                         @Query("refuseReason") String reason);

    /**
     * Fetches one page of the grab-customer list. currentPage is a String and is sent unchanged,
     * so "2" becomes ?currentPage=2, and a null drops the parameter entirely. No page size is sent
     * from this side. The payload is RobGuestBean. The message counterpart,
     * getGrabCustomerMsgList, instead takes int currentPage and pageSize.
     */
    @GET("customer/customerApp/getGrabCustomerList")
    Observable<BaseResponse<RobGuestBean>> robGuest(@Query("currentPage") String currentPage);

    /**
     * Prefixed counterpart of robGuest. It uses the same single currentPage query and the same
     * RobGuestBean payload, but the path starts with "api/". The caller decides which of the two
     * to use, because nothing in this interface selects between them.
     */
    @GET("api/customer/customerApp/getGrabCustomerList")
    Observable<BaseResponse<RobGuestBean>> robGuestC(@Query("currentPage") String currentPage);

    /**
     * Sends the grab action as a GET. Both customerId and demandType go in the query string, for
     * example ?customerId=15&demandType=1. Unlike most write calls here, which are typed
     * NullEntity, the payload is a String, so the reply's data must deserialise as text. A null
     * demandType is omitted rather than sent empty.
     */
    @GET("customer/customerApp/grabCustomer")
    Observable<BaseResponse<String>> robGuestAction(@Query("customerId") String customerId,
                                                    @Query("demandType") String demandType);

    /**
     * Prefixed counterpart of robGuestAction. It has the same two query parameters and the same
     * String payload. Because both are GET requests, the parameters are visible in the URL for
     * either variant.
     */
    @GET("api/customer/customerApp/grabCustomer")
    Observable<BaseResponse<String>> robGuestActionC(@Query("customerId") String customerId,
                                                    @Query("demandType") String demandType);

    /**
     * Paged list of houses available to grab. currentPage and pageSize are int, so they can never
     * be null and are always present: page 3 with size 20 yields ?currentPage=3&pageSize=20.
     * Callers that keep page numbers as strings must parse them first, unlike robGuest, which
     * takes a String.
     */
    @GET("secondHandHouse/secondHandHouse/grabSecondHandHouseList")
    Observable<BaseResponse<RobHouseBean>> robHouseList(@Query("currentPage") int currentPage,
                                                        @Query("pageSize") int pageSize);

    /**
     * Prefixed counterpart of robHouseList, with identical int paging parameters and the
     * RobHouseBean payload.
     */
    @GET("api/secondHandHouse/secondHandHouse/grabSecondHandHouseList")
    Observable<BaseResponse<RobHouseBean>> robHouseListC(@Query("currentPage") int currentPage,
                                                         @Query("pageSize") int pageSize);

    /**
     * Records a grab by sending grabId together with secondHandHouseId as query parameters of a
     * GET request. If either String is null, Retrofit leaves that parameter out and still sends
     * the request. The payload type is NullEntity, so the caller learns the outcome from
     * BaseResponse or onError rather than from typed data.
     */
    @GET("secondHandHouse/secondHandHouse/saveGrabHouse")
    Observable<BaseResponse<NullEntity>> saveGrabHouse(@Query("grabId") String grabId,
                                                       @Query("secondHandHouseId") String secondHandHouseId);

    /**
     * Prefixed counterpart of saveGrabHouse; the query parameters and NullEntity payload are the
     * same.
     */
    @GET("api/secondHandHouse/secondHandHouse/saveGrabHouse")
    Observable<BaseResponse<NullEntity>> saveGrabHouseC(@Query("grabId") String grabId,
                                                        @Query("secondHandHouseId") String secondHandHouseId);

    // 签到
    @GET("agent/agentUser/agentSignIn")
    Observable<BaseResponse<NullEntity>> doSignIn();

    // 检查经纪人是否拥有权限
    @GET("index/Index/checkUser")
    Observable<BaseResponse<NullEntity>> getCheckUser();

    // 检查经纪人是否拥有权限
    @GET("api/index/Index/checkUser")
    Observable<BaseResponse<NullEntity>> getCheckUserC();

    // 修改 到访
    @GET("customer/customerHouseInvite/modify")
    Observable<BaseResponse<AppRecordBean>> modifyRecord(@QueryMap Map<String, String> map);

    // 客户基本信息
    @GET("customer/customerInfo/getCustomerBaseInfo")
    Observable<BaseResponse<CustomerInfoBean>> getCustomerInfo(@Query("customerId") int customerId);

    /**
     * Prefixed counterpart of getCustomerInfo. Here customerId is an int, while many other
     * customer endpoints in this interface take String ids. A caller holding an id as text must
     * parse it before calling, and a non-numeric value fails in the caller before any request
     * exists.
     */
    @GET("api/customer/customerInfo/getCustomerBaseInfo")
    Observable<BaseResponse<CustomerInfoBean>> getCustomerInfoC(@Query("customerId") int customerId);

    // 创建 到访
    @GET("customer/customerHouseInvite/create")
    Observable<BaseResponse<AppRecordBean>> createRecord(@QueryMap Map<String, String> map);

    // 预览 到访
    @GET("customer/customerHouseInvite/preview")
    Observable<BaseResponse<String>> getArrangingPreview(@QueryMap Map<String, String> map);

    // 推荐房源
    @GET("secondHandHouse/secondHandHouse/intelligentAllocationSecHouse")
    Observable<BaseResponse<ArrangingHouseBean>> getArrangingHouseList(@Query("customerId") String customerId,
                                                                       @Query("page") String page,
                                                                       @Query("isInvite") String isInvite);

    // 推荐房源
    @GET("api/secondHandHouse/secondHandHouse/intelligentAllocationSecHouse")
    Observable<BaseResponse<ArrangingHouseBean>> getArrangingHouseListC(@Query("customerId") String customerId,
                                                                       @Query("page") String page,
                                                                       @Query("isInvite") String isInvite);

    // 邀约详情
    @FormUrlEncoded
    @POST("customer/customerHouseInvite/invitation")
    Observable<BaseResponse<String>> getInvitation(@Field("id") String id);

    // 邀约查询到访状态
    @FormUrlEncoded
    @POST("customer/customerHouseVisit/check")
    Observable<BaseResponse<VisitStatusBean>> checkHouseVisit(@FieldMap Map<String, String> map);

    // 邀约查询到访状态
    @FormUrlEncoded
    @POST("api/customer/customerHouseVisit/check")
    Observable<BaseResponse<VisitStatusBean>> checkHouseVisitC(@FieldMap Map<String, String> map);

    // 邀约 接受en委托
    @FormUrlEncoded
    @POST("customer/customerHouseVisit/start")
    Observable<BaseResponse<NullEntity>> startVisit(@Field("id") String id);

    // 邀约 接受en委托
    @FormUrlEncoded
    @POST("api/customer/customerHouseVisit/start")
    Observable<BaseResponse<NullEntity>> startVisitC(@Field("id") String id);

    // 提交注册凭证
    @FormUrlEncoded
    @POST("customer/customerHouseVisit/submit")
    Observable<BaseResponse<NullEntity>> submitVisit(@FieldMap Map<String, String> map);

    // 提交注册凭证
    @FormUrlEncoded
    @POST("api/customer/customerHouseVisit/submit")
    Observable<BaseResponse<NullEntity>> submitVisitC(@FieldMap Map<String, String> map);

    // 完成邀约
    @FormUrlEncoded
    @POST("customer/customerHouseVisit/end")
    Observable<BaseResponse<NullEntity>> endVisit(@Field("id") String id);

    // 完成邀约
    @FormUrlEncoded
    @POST("api/customer/customerHouseVisit/end")
    Observable<BaseResponse<NullEntity>> endVisitC(@Field("id") String id);

    /**
     * Fetches agent information from the index path as a PersonalMsgBean. This prefixed method is
     * declared before its plain twin, so the usual plain-then-C order is reversed. It is separate
     * from getMyInfo, which reads agentUserAuth/getAgentInfo into a MyInfoBean.
     */
    @GET("api/index/Index/getAgentInfo")
    Observable<BaseResponse<PersonalMsgBean>> getAgentInfoC();

    /**
     * Plain-path counterpart of getAgentInfoC: the same index/Index/getAgentInfo resource without
     * "api/", with no parameters and a PersonalMsgBean payload.
     */
    @GET("index/Index/getAgentInfo")
    Observable<BaseResponse<PersonalMsgBean>> getAgentInfo();

    /**
     * Reads agent information from the agentUserAuth path into a MyInfoBean. The method name
     * matches neither the path nor getAgentInfo, so the payload type is how callers tell the two
     * endpoints apart.
     */
    @GET("agent/agentUserAuth/getAgentInfo")
    Observable<BaseResponse<MyInfoBean>> getMyInfo();

    /**
     * Prefixed counterpart of getMyInfo, with the same MyInfoBean payload.
     */
    @GET("api/agent/agentUserAuth/getAgentInfo")
    Observable<BaseResponse<MyInfoBean>> getMyInfoC();

    /**
     * The payload type is a List of ResidenceListBean, so the data carried by BaseResponse must
     * deserialise from a JSON array. If the reply carries an object there, parsing fails and the
     * error arrives through onError.
     */
    @GET("api/agent/AgentSettledProperty/settledPropertyList")
    Observable<BaseResponse<List<ResidenceListBean>>> getResidenceListC();

    /**
     * Plain-path counterpart of getResidenceListC, with the same List payload and no parameters.
     */
    @GET("agent/AgentSettledProperty/settledPropertyList")
    Observable<BaseResponse<List<ResidenceListBean>>> getResidenceList();

    /**
     * GET on the path "api/fff" with no parameters, typed NullEntity. Only the success or failure
     * of the call is observable to the caller through this signature.
     */
    @GET("api/fff")
    Observable<BaseResponse<NullEntity>> getFocusHelpC();


    /**
     * Plain-path counterpart of getFocusHelpC, requesting "fff" relative to the base URL.
     */
    @GET("fff")
    Observable<BaseResponse<NullEntity>> getFocusHelp();

    @POST("api/agent/agentUserAuth/updateHeadImg")
    @FormUrlEncoded
    Observable<BaseResponse<HeadImgBean>> uploadImageC(@Field("picListJson") String picListJson);

    /**
     * Plain-path counterpart of uploadImageC, with the same picListJson field and HeadImgBean
     * payload.
     */
    @POST("agent/agentUserAuth/updateHeadImg")
    @FormUrlEncoded
    Observable<BaseResponse<HeadImgBean>> uploadImage(@Field("picListJson") String picListJson);


    // 验证新版本
    @GET("my/checkVersion")
    Observable<BaseResponse<AppVersionEntry>> checkVersion();

    // 验证新版本
    @GET("api/my/checkVersion")
    Observable<BaseResponse<AppVersionEntry>> checkVersionC();

    //   获取菜单列表数据
    @GET("api/company/companyOrganization/getOrgTreeToFirstDepartByPermissions")
    Observable<BaseResponse<OrgTreeBean>> getOrgTreeC();

    //   获取菜单列表数据
    @GET("company/companyOrganization/getOrgTreeToFirstDepartByPermissions")
    Observable<BaseResponse<OrgTreeBean>> getOrgTree();

    //   获取资金账户余额
    @GET("api/fund/fundManage/getFundAccount")
    Observable<BaseResponse<AmountBean>> getAmmountC();
    //   获取资金账户余额
    @GET("fund/fundManage/getFundAccount")
    Observable<BaseResponse<AmountBean>> getAmmount();


    // 创建IM账号（登录成功后，需要手动调用这个接口接口创建IM账号并且保存账号到用户信息中 ---注意这里只是创建IM账号 并没保存）.
    @GET("api/my/saveChatAccount")
    Observable<BaseResponse<SaveChatAccountResponse>> saveChatAccountC(@Query("chatAccount") String chatAccount);

    // 创建IM账号（登录成功后，需要手动调用这个接口接口创建IM账号并且保存账号到用户信息中 ---注意这里只是创建IM账号 并没保存）.
    @GET("my/saveChatAccount")
    Observable<BaseResponse<SaveChatAccountResponse>> saveChatAccount(@Query("chatAccount") String chatAccount);

    /**
     * Has no "api/" counterpart in this interface, so it always resolves against the configured
     * base URL. It takes no arguments, and the account details come back as an HXUserInfoEntity.
     */
    @GET("app/chat/getWebIMAccount")
    Observable<BaseResponse<HXUserInfoEntity>> getWebIMAccount();

    /**
     * Overloads saveChatAccount. Java chooses the method by its arguments: one String selects the
     * GET to my/saveChatAccount, while two Strings select this form POST to
     * app/chat/createChatUser. Swapping or adding String parameters on either overload can
     * silently change which endpoint a call site reaches.
     */
    @POST("app/chat/createChatUser")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> saveChatAccount(@Field("password") String password, @Field("webIMAccount") String webIMAccount);


    //  查看下载图片
    @GET
    @Streaming
    Observable<ResponseBody> downloadImg(@Url String url);


    /**
     * Returns UserLoginResultBean directly rather than BaseResponse, so the converter maps the
     * whole response body onto that bean. It and downloadImg are the only two methods here whose
     * replies skip the BaseResponse wrapper. The path also sits under app/sso, apart from the
     * password login paths above.
     */
    @FormUrlEncoded
    @POST("app/sso/hmfaccount/loginByCheckCode")
    Observable<UserLoginResultBean> loginByCheckCode(@Field("phone") String phone, @Field("checkCode") String checkCode);


    //代办日历列表接口
    @GET("agent/memo/getCustomerListByAgentId")
    Observable<BaseResponse<List<CustomerBean>>> getCustomerList();

    //代办日历列表接口
    @GET("api/agent/memo/getCustomerListByAgentId")
    Observable<BaseResponse<List<CustomerBean>>> getCustomerListC();

    /**
     * Adds a memo with a GET. Every map entry becomes a URL-encoded query parameter, so all memo
     * fields travel in the URL, and their order follows the map's own iteration order. A null key
     * or value throws when the call is made, so callers must drop empty entries first.
     */
    @GET("agent/memo/add")
    Observable<BaseResponse<NullEntity>> addMemo(@QueryMap Map<String, String> map);

    /**
     * Prefixed counterpart of addMemo, with the same QueryMap rules and NullEntity payload.
     */
    @GET("api/agent/memo/add")
    Observable<BaseResponse<NullEntity>> addMemoC(@QueryMap Map<String, String> map);

    //首页签到接口
    @GET("agent/agentUser/agentQuerySignIn")
    Observable<BaseResponse<SignInBean>> getSignInBean(@Query("signDate") String signDate, @Query("signMonth") String signMonth);

    // 经纪人认证信息接口
    @GET("agent/agentUserAuth/getAgentAuthInfo")
    Observable<BaseResponse<CertificationHouseBean>> getAgentAuthInfo();

    /**
     * Posts the picListJson text as a single form field and parses the reply as a
     * PersonalMsgImgBean. This endpoint is distinct from uploadImage, which also sends picListJson
     * but targets agentUserAuth/updateHeadImg and returns a HeadImgBean.
     */
    @FormUrlEncoded
    @POST("api/index/index/updateImg")
    Observable<BaseResponse<PersonalMsgImgBean>> updateImgC(@Field("picListJson") String picListJson);


    /**
     * Plain-path counterpart of updateImgC, with the same single field and PersonalMsgImgBean
     * payload.
     */
    @FormUrlEncoded
    @POST("index/index/updateImg")
    Observable<BaseResponse<PersonalMsgImgBean>> updateImg(@Field("picListJson") String picListJson);


    // 获取个人信息
    @FormUrlEncoded
    @POST("api/achievement/achievement/findPage")
    Observable<BaseResponse<BattleReportList>> getPersonalMsg(@FieldMap Map<String, String> map);

    /**
     * Returns a List of BattleReportCount for the given timeTag, sent as a query parameter; a null
     * timeTag is omitted. No prefixed counterpart is declared, so this request always goes to the
     * path relative to the base URL.
     */
    @GET("achievement/achievement/statistics")
    Observable<BaseResponse<List<BattleReportCount>>> getBattleReportCount(@Query("timeTag") String timeTag);

    // 获取筛选条件
    @GET("api/achievement/achievement/getSelectList")
    Observable<BaseResponse<BattleReportFilterBean>> getBattleReportFilterC();

    // 获取筛选条件
    @GET("achievement/achievement/getSelectList")
    Observable<BaseResponse<BattleReportFilterBean>> getBattleReportFilter();


    // level  null 组织列表 1,区域列表 2,管理员部门列表 3,管理员中介列表
    // 获取经纪人的营业厅接口
    @GET("agent/agentDealInfo/getAgentsDealBusiness")
    Observable<BaseResponse<AgentBussinessBean>> getAgentBussiness(@Query("orgLevel") String orgLevel,
                                                                   @Query("pageNo") int pageNo,
                                                                   @Query("pageSize") int pageSize);


    //新房报备二次录入可添加的楼盘列表
    @GET("housing/secondHousing/getRoomAttribute")
    Observable<BaseResponse<RoomAttributeInfo>> getRoomAttribute(@Query("buildingId") int buildingId, @Query("loudongName") String loudongName,
                                                                 @Query("unitName") String unitName, @Query("roomName") String roomName);

    //    新房报备二次录入可添加的楼盘列表
    @GET("housing/secondHousing/getRoomAttribute")
    Observable<BaseResponse<Object>> getRoomAttributeCopy(@Query("buildingId") long buildingId, @Query("loudongName") String loudongName,
                                                          @Query("unitName") String unitName, @Query("roomName") String roomName);

    //    新房报备二次录入可添加的楼盘列表
    @GET("api/housing/secondHousing/getRoomAttribute")
    Observable<BaseResponse<Object>> getRoomAttributeCopyC(@Query("buildingId") long buildingId, @Query("loudongName") String loudongName,
                                                           @Query("unitName") String unitName, @Query("roomName") String roomName);

    //新房报备二次录入获取dong
    @GET("api/housing/secondHousing/getDictionaryLoudongList")
    Observable<BaseResponse<List<BuildingListBean>>> getBuildingListC(@Query("buildingId") long buildingId);

    //新房报备二次录入获取dong
    @GET("housing/secondHousing/getDictionaryLoudongList")
    Observable<BaseResponse<List<BuildingListBean>>> getBuildingList(@Query("buildingId") long buildingId);

    //    新房报备二次录入获取单元
    @GET("api/housing/secondHousing/getDictionaryUnitList")
    Observable<BaseResponse<List<UnitListBean>>> getUnitListC(@Query("loudongId") int loudongId, @Query("managerType") String managerType);

    //    新房报备二次录入获取单元
    @GET("housing/secondHousing/getDictionaryUnitList")
    Observable<BaseResponse<List<UnitListBean>>> getUnitList(@Query("loudongId") int loudongId, @Query("managerType") String managerType);

    //    新房报备二次录入获取房号
    @GET("api/housing/secondHousing/getFloorRoomTree")
    Observable<BaseResponse<List<FloorRoomListBean>>> getFloorRoomC(@Query("unitId") int unitId, @Query("managerType") String managerType);

    //    新房报备二次录入获取房号
    @GET("housing/secondHousing/getFloorRoomTree")
    Observable<BaseResponse<List<FloorRoomListBean>>> getFloorRoom(@Query("unitId") int unitId, @Query("managerType") String managerType);

    //   首页数据统计接口
    @FormUrlEncoded
    @POST("statistic/agentStatistic/homePage")
    Observable<BaseResponse<StatisticsBean>> getStatisticsBean(@FieldMap Map<String, String> map);

    //   首页数据统计接口
    @FormUrlEncoded
    @POST("api/statistic/agentStatistic/homePage")
    Observable<BaseResponse<StatisticsBean>> getStatisticsBeanC(@FieldMap Map<String, String> map);

    // 通话记录统计
    @POST("api/agent/AgentCallRecord/listCountByAgent")
    Observable<BaseResponse<WinReportCountBean>> getWinReportCountC();

    // 通话记录统计
    @POST("agent/AgentCallRecord/listCountByAgent")
    Observable<BaseResponse<WinReportCountBean>> getWinReportCount();

    //   获取我的消息数据
    @GET("notice/notice/systemNotice")
    Observable<BaseResponse<SystemMsgBean>> getSystemMsgList(@Query("currentPage") int currentPage);

    //   获取我的消息数据
    @GET("api/notice/notice/systemNotice")
    Observable<BaseResponse<SystemMsgBean>> getSystemMsgListC(@Query("currentPage") int currentPage);

    // 获取自拓客源信息列表
    @GET("customer/customerApp/newReportRecord")
    Observable<BaseResponse<ReportRecordBean>> getReportRecordList(@Query("currentPage") String currentPage,
                                                                   @Query("pageSize") String pageSize);

    // 获取自拓客源信息列表
    @GET("api/customer/customerApp/newReportRecord")
    Observable<BaseResponse<ReportRecordBean>> getReportRecordListC(@Query("currentPage") String currentPage,
                                                                   @Query("pageSize") String pageSize);

    /**
     * Fetches one system message's detail by id. The id is a String query parameter, so ?id=42 is
     * sent exactly as given. The reply is a SystemMsgDetail.
     */
    @GET("notice/notice/noticeDetails")
    Observable<BaseResponse<SystemMsgDetail>> getSysMsgDetail(@Query("id") String id);

    /**
     * Prefixed counterpart of getSysMsgDetail, with the same id parameter and payload.
     */
    @GET("api/notice/notice/noticeDetails")
    Observable<BaseResponse<SystemMsgDetail>> getSysMsgDetailC(@Query("id") String id);

    // 报备工作台
    @GET("customer/customerApp/reportBatchCustomerToSingleBuilding")
    Observable<BaseResponse<ReportBuildingResult>> reportBuilding(@QueryMap Map<String, String> map);

    // 报备工作台
    @GET("api/customer/customerApp/reportBatchCustomerToSingleBuilding")
    Observable<BaseResponse<ReportBuildingResult>> reportBuildingC(@QueryMap Map<String, String> map);

    // 根据客户获取楼盘信息列表
    @GET("customer/customerApp/reportSingleCustomerToBacthBuilding")
    Observable<BaseResponse<SingleCustomerBatchResponse>> reportSingleCustomerToBatchBuilding(@QueryMap Map<String, String> map);

    // 根据客户获取楼盘信息列表
    @GET("api/customer/customerApp/reportSingleCustomerToBacthBuilding")
    Observable<BaseResponse<SingleCustomerBatchResponse>> reportSingleCustomerToBatchBuildingC(@QueryMap Map<String, String> map);

    /**
     * Unlike addMemo, the memo list is requested with a form-encoded POST. Each map entry becomes
     * a body field, so filter values stay out of the URL. The same null rule applies: a null key
     * or value in maps throws when the method is invoked.
     */
    @FormUrlEncoded
    @POST("agent/memo/list")
    Observable<BaseResponse<HomeCalenderBean>> getMemoList(@FieldMap Map<String, String>  maps);

    /**
     * Prefixed counterpart of getMemoList, with the same FieldMap body and HomeCalenderBean
     * payload.
     */
    @FormUrlEncoded
    @POST("api/agent/memo/list")
    Observable<BaseResponse<HomeCalenderBean>> getMemoListC(@FieldMap Map<String, String>  maps);

    //   搜索楼盘列表
    @FormUrlEncoded
    @POST("housing/housing/getBuildingList")
    Observable<BaseResponse<List<ChooseListBean>>> getChooseSearch(@Field("keyword") String keyword);

    //   搜索楼盘列表
    @FormUrlEncoded
    @POST("api/housing/housing/getBuildingList")
    Observable<BaseResponse<List<ChooseListBean>>> getChooseSearchC(@Field("keyword") String keyword);

    //   经纪人选择录入楼盘
    @FormUrlEncoded
    @POST("agent/AgentSettledProperty/settledProperty")
    Observable<BaseResponse<NullEntity>> getChooseBuildingCommit(@Field("buildingIds") String buildingIds);

    //   经纪人选择录入楼盘
    @FormUrlEncoded
    @POST("api/agent/AgentSettledProperty/settledProperty")
    Observable<BaseResponse<NullEntity>> getChooseBuildingCommitC(@Field("buildingIds") String buildingIds);

    //   经纪人信息 录入提交接口
    @FormUrlEncoded
    @POST("api/index/index/perfectAgentInfo")
    Observable<BaseResponse<NullEntity>> getPersonalMsgCommitC(@Field("headImg") String headImg,
                                                              @Field("picIdentityA") String picIdentityA,
                                                              @Field("picIdentityB") String picIdentityB,
                                                              @Field("workPhoto") String workPhoto);

    //   经纪人信息 录入提交接口
    @FormUrlEncoded
    @POST("index/index/perfectAgentInfo")
    Observable<BaseResponse<NullEntity>> getPersonalMsgCommit(@Field("headImg") String headImg,
                                                             @Field("picIdentityA") String picIdentityA,
                                                             @Field("picIdentityB") String picIdentityB,
                                                             @Field("workPhoto") String workPhoto);

    //  安置录入列表
    @FormUrlEncoded
    @POST("agent/AgentSettledProperty/findAllReleaseDynamics")
    Observable<BaseResponse<MoreBean>> getMoreList(@Field("pageNo") int pageNo,
                                                  @Field("pageSize") int pageSize);
    //  安置录入列表
    @FormUrlEncoded
    @POST("api/agent/AgentSettledProperty/findAllReleaseDynamics")
    Observable<BaseResponse<MoreBean>> getMoreListC(@Field("pageNo") int pageNo,
                                                  @Field("pageSize") int pageSize);
    //  安置录入删除
    @FormUrlEncoded
    @POST("agent/AgentSettledProperty/deleteReleaseDynamicsById")
    Observable<BaseResponse<NullEntity>> getMoreListDel(@Field("id") String id);
    //  安置录入删除
    @FormUrlEncoded
    @POST("api/agent/AgentSettledProperty/deleteReleaseDynamicsById")
    Observable<BaseResponse<NullEntity>> getMoreListDelC(@Field("id") String id);

    //    安置录入楼盘提交接口
    @POST("agent/AgentSettledProperty/createReleaseDynamics")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> getResidenceReleaseCommit(@Field("city_code") String city_code,
                                                                   @Field("title") String title,
                                                                   @Field("content") String content,
                                                                   @Field("buildingId") String buildingId);
    //    安置录入楼盘提交接口
    @POST("api/agent/AgentSettledProperty/createReleaseDynamics")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> getResidenceReleaseCommitC(@Field("city_code") String city_code,
                                                                    @Field("title") String title,
                                                                    @Field("content") String content,
                                                                    @Field("buildingId") String buildingId);

    //安置录入删除楼盘
    @POST("agent/AgentSettledProperty/leaveBuilding")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> getResidenceDel(@Field("buildingId") String buildingId);

    //    安置录入删除楼盘
    @POST("api/agent/AgentSettledProperty/leaveBuilding")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> getResidenceDelC(@Field("buildingId") String buildingId);

    //    联系通讯录经纪人
    @FormUrlEncoded
    @POST("agent/agentCallRecord/listByMobile")
    Observable<BaseResponse<ContactDetailBean>> getContactDetail( @Field("mobile") String mobile);

    //    联系通讯录经纪人
    @FormUrlEncoded
    @POST("api/agent/agentCallRecord/listByMobile")
    Observable<BaseResponse<ContactDetailBean>> getContactDetailC(@Field("mobile") String mobile);

    //    记录通讯录经纪人
    @FormUrlEncoded
    @POST("agent/agentCallRecord/save")
    Observable<BaseResponse<NullEntity>> saveCallRecord( @Field("callTime") String callTime, @Field("customerName") String customerName, @Field("mobile") String mobile);

    //    记录通讯录经纪人
    @FormUrlEncoded
    @POST("api/agent/agentCallRecord/save")
    Observable<BaseResponse<NullEntity>> saveCallRecordC(@Field("callTime") String callTime, @Field("customerName") String customerName, @Field("mobile") String mobile);

    //    查看次新房auth列表
    @GET("secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseAuthList")
    Observable<BaseResponse<SecondHouseAuthBean>> secondHouseAuthList(@Query("page") int page, @Query("pageSize") int pageSize);

    //    查看次新房auth列表
    @GET("api/secondHandHouse/secondHandHouse/agentFocusedSecondSecondHouseAuthList")
    Observable<BaseResponse<SecondHouseAuthBean>> secondHouseAuthListC(@Query("page") int page, @Query("pageSize") int pageSize);

    //    获取房源消息
    @GET("search/search/getSecondHouseBasicInfo")
    Observable<BaseResponse<SecondHouseInfoBean>> getSecondHouseInfo(@Query("houseId") String houseId);

    //   客户管理
    @GET("customer/customerInfo/searchCustomers")
    Observable<BaseResponse<NewHouseBean>> getNewHouseCustomer(@QueryMap Map<String,String> map);

    //   客户管理
    @GET("api/customer/customerInfo/searchCustomers")
    Observable<BaseResponse<NewHouseBean>> getNewHouseCustomerC(@QueryMap Map<String,String> map);

    //   二手房客户管理
    @GET("customer/customerInfo/searchCustomersForSecondHouse")
    Observable<BaseResponse<SecondHouseBean>> getSecondHouseCustomer(@QueryMap Map<String,String> map);

    //   二手房客户管理
    @GET("api/customer/customerInfo/searchCustomersForSecondHouse")
    Observable<BaseResponse<SecondHouseBean>> getSecondHouseCustomerC(@QueryMap Map<String,String> map);

    // 单个客户批量推荐房源列表
    @GET("customer/customerInfo/searchCustomersForSecondHouse")
    Observable<BaseResponse<AppointmentArrangingBean>> getArrangingList(@Query("pageNo") String pageNo);

    // 单个客户批量推荐房源列表
    @GET("api/customer/customerInfo/searchCustomersForSecondHouse")
    Observable<BaseResponse<AppointmentArrangingBean>> getArrangingListC(@Query("pageNo") String pageNo);

    //   次新房安置新增，获取楼盘列表
    @GET("agent/agentUserAuth/getAvaliableBuildings")
    Observable<BaseResponse<List<AvaliableHouseBean>>> getAvaliableBuildings(@Query("buildingName") String buildingName);

    //   次新房安置新增，获取楼盘列表
    @GET("api/agent/agentUserAuth/getAvaliableBuildings")
    Observable<BaseResponse<List<AvaliableHouseBean>>> getAvaliableBuildingsC(@Query("buildingName") String buildingName);

    //   次新房安置新增，添加楼盘
    @GET("agent/agentUserAuth/addServiceBuildings")
    Observable<BaseResponse<NullEntity>> addServiceBuilding(@Query("buildingIds") String buildingIds);

    //   次新房安置新增，添加楼盘
    @GET("api/agent/agentUserAuth/addServiceBuildings")
    Observable<BaseResponse<NullEntity>> addServiceBuildingC(@Query("buildingIds") String buildingIds);

    //   次新房安置，已添加楼盘
    @GET("agent/agentUserAuth/getAddedServiceBuildings")
    Observable<BaseResponse<AddedServiceBulidingsBean>> getAddedBuildings();

    //   次新房安置，已添加楼盘
    @GET("api/agent/agentUserAuth/getAddedServiceBuildings")
    Observable<BaseResponse<AddedServiceBulidingsBean>> getAddedBuildingsC();

    //    次新房安置新增，删除楼盘
    @POST("agent/agentUserAuth/deleteServiceProperty")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> deleteAuthBuilding(@Field("propertyId") String propertyId);

    //    次新房安置新增，删除楼盘
    @POST("api/agent/agentUserAuth/deleteServiceProperty")
    @FormUrlEncoded
    Observable<BaseResponse<NullEntity>> deleteAuthBuildingC(@Field("propertyId") String propertyId);

    //    获取预警信息列表
    @GET("warning/wanning/getWarning")
    Observable<BaseResponse<EarlyWarningData>> getEarlyWarningList(@Query("type") String type,
                                                                    @Query("currentPage") String currentPage,
                                                                    @Query("pageSize") String pageSize);

    //    获取预警信息列表
    @GET("api/warning/wanning/getWarning")
    Observable<BaseResponse<EarlyWarningData>> getEarlyWarningListC(@Query("type") String type,
                                                                    @Query("currentPage") String currentPage,
                                                                    @Query("pageSize") String pageSize);

    //   标记预警消息为已读
    @GET("warning/wanning/markRead")
    Observable<BaseResponse<NullEntity>> markRead(@Query("id") String id, @Query("type") String type);

    //  邀约管理 待安排
    @POST("customer/customerHouseInvite/arrangedList")
    @FormUrlEncoded
    Observable<BaseResponse<ArrangedListBean>> getArrangedList(@FieldMap Map<String,String> map);

    //  邀约管理 待安排
    @POST("api/customer/customerHouseInvite/arrangedList")
    @FormUrlEncoded
    Observable<BaseResponse<ArrangedListBean>> getArrangedListC(@FieldMap Map<String,String> map);

    //  邀约管理 待完成
    @POST("customer/customerHouseInvite/finishList")
    @FormUrlEncoded
    Observable<BaseResponse<ArrangedListBean>> getFinishedList(@FieldMap Map<String,String> map);

    //  邀约管理 待完成
    @POST("api/customer/customerHouseInvite/finishList")
    @FormUrlEncoded
    Observable<BaseResponse<ArrangedListBean>> getFinishedListC(@FieldMap Map<String,String> map);

    //   查询数据详情列表数据
    @FormUrlEncoded
    @POST("agent/agentStatistic/detailList")
    Observable<BaseResponse<DataDetailsListBean>> getDataDetails(@FieldMap Map<String,String> map);

    //   查询数据详情列表数据
    @FormUrlEncoded
    @POST("api/agent/agentStatistic/detailList")
    Observable<BaseResponse<DataDetailsListBean>> getDataDetailsC(@FieldMap Map<String,String> map);

    //   查询数据详情转化率及图表数据
    @FormUrlEncoded
    @POST("agent/agentStatistic/detailRatioAndChart")
    Observable<BaseResponse<RatioAndChartsBean>> getRatioAndChart(@FieldMap Map<String,String> map);

    //   查询数据详情转化率及图表数据
    @FormUrlEncoded
    @POST("api/agent/agentStatistic/detailRatioAndChart")
    Observable<BaseResponse<RatioAndChartsBean>> getRatioAndChartC(@FieldMap Map<String,String> map);

    /**
     * Posts the filter map as form fields and parses a BattleReportList. getPersonalMsg, declared
     * above, targets api/achievement/achievement/findPage with the same payload type, which is the
     * same path as getBattleReportListC. The same map therefore produces identical requests
     * through either of those two methods.
     */
    @FormUrlEncoded
    @POST("achievement/achievement/findPage")
    Observable<BaseResponse<BattleReportList>> getBattleReportList(@FieldMap Map<String,String> map);

    /**
     * Prefixed counterpart of getBattleReportList. Each entry of map becomes a form field, and a
     * null key or value throws before sending.
     */
    @FormUrlEncoded
    @POST("api/achievement/achievement/findPage")
    Observable<BaseResponse<BattleReportList>> getBattleReportListC(@FieldMap Map<String,String> map);

}
