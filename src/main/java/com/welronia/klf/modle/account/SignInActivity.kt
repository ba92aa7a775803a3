/*
 * Shows the month's sign-in count, a calendar of signed days and a sign-in button. requestData
 * loads a SignInBean for a date and month string, then fills the count, the calendar and, through
 * setButton, the button, whose text doubles as its state. Changing the month in the dialog or by
 * paging reloads from that month's first day, while tapping a day only refreshes the button.
 */
package com.welronia.klf.modle.account

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.welronia.base.BaseTitleBarActivity
import com.welronia.base.http.api.ApiEngine
import com.welronia.base.http.callback.CallBackSubscriber
import com.welronia.base.toast.ToastUtil
import com.welronia.base.utils.TimeUtils
import com.welronia.klf.R
import com.welronia.klf.entry.NullEntity
import com.welronia.klf.entry.SignInBean
import com.welronia.klf.widget.calendar.MonthCalendarView
import com.welronia.klf.widget.calendar.OnCalendarClickListener

import java.util.Calendar

class SignInActivity : BaseTitleBarActivity() {
  override fun getLayoutId(): Int {
    return R.layout.activity_sign_in
  }

  /**
   * Both are fixed once, when the activity is built. setButton compares against signDate to decide
   * whether the button may sign in, and the sign-in click reloads with these two.
   */
  private val signDate = TimeUtils.getCurrentDateStr()
  private val signMonth = TimeUtils.getCurrentMonthStr()

  override fun initComponent(savedInstanceState: Bundle?) {
    setTitleBar(-1, R.string.string_sign_in, -1, R.drawable.icon_back, -1)

    initView()

    requestData(signDate, signMonth)
  }

  private fun requestData(signDate: String, signMonth: String) {
    ApiEngine.instance().getSignInBean(signDate, signMonth)
            .subscribe(object : CallBackSubscriber<SignInBean>() {
              override fun onSuccess(value: SignInBean?) {
                if (value != null) {
                  //本月签到数
                  findViewById<TextView>(R.id.sign_in_count_tv).text = "" + value.signInCount

                  setButton(value.currentSign, signDate)

                  //当月签到日期
                  findViewById<MonthCalendarView>(R.id.sign_in_calendar_view).setSignInView(value.dataList, signDate)
                }
              }

              override fun onError(e: Throwable) {
                ToastUtil.showInfo(context, e.message)
              }
            })

  }

  /**
   * Each call resets to the gray background, then picks one of three states: signed, unsigned on
   * today's date (empty text and base-color background, the only state a click acts on), or no
   * record.
   */
  private fun setButton(currentSign: String?, signDate: String) {
    findViewById<Button>(R.id.sign_in_btn).setBackgroundResource(R.drawable.shape_gray25_color_bg)
    if (currentSign == "1") {
      // Not "": the button signs in only while its text is empty (today, not yet signed).
      findViewById<Button>(R.id.sign_in_btn).text = "已签到"
    } else if (signDate == this@SignInActivity.signDate) {
      findViewById<Button>(R.id.sign_in_btn).text = ""
      findViewById<Button>(R.id.sign_in_btn).setBackgroundResource(R.drawable.shape_base_color_corner)
    } else {
      findViewById<Button>(R.id.sign_in_btn).text = "暂无签到记录"
    }
  }

  @SuppressLint("")
  private fun initView() {
    findViewById<Button>(R.id.sign_in_btn).setOnClickListener {
      // Acting only on empty text keeps clicks on signed or past dates from calling doSignIn. On
      // success, today is reloaded so setButton shows it as signed.
      if (findViewById<Button>(R.id.sign_in_btn).text.toString() == "") {
        ApiEngine.instance().doSignIn().subscribe(object : CallBackSubscriber<NullEntity>() {
          override fun onSuccess(value: NullEntity?) {
            requestData(this@SignInActivity.signDate, this@SignInActivity.signMonth)
            ToastUtil.showInfo(context, value?.info)
          }
        })
      }
    }

    val calendar = Calendar.getInstance()
    val currentYear = calendar.get(Calendar.YEAR)
    val currentMonth = calendar.get(Calendar.MONTH) + 1
    findViewById<TextView>(R.id.current_month_tv).text = currentYear.toString() + "" + currentMonth + ""
    findViewById<TextView>(R.id.current_month_tv).setOnClickListener {
      val dialog = DatePickerDialog(context, 3,
              DatePickerDialog.OnDateSetListener { _, year, month, _ ->
                val requestMonth = TimeUtils.getStandardMonthStr(year, month + 1)
                val requestDate = TimeUtils.getStandardDateStr(year, month + 1, 1)
                requestData(requestDate, requestMonth)
              }, currentYear, currentMonth - 1, 1)
      // The lower bound is set twenty years back by rewriting YEAR and MONTH on the shared
      // calendar, whose day and time stay those from getInstance.
      calendar.set(Calendar.YEAR, currentYear - 20)
      calendar.set(Calendar.MONTH, currentMonth)
      dialog.datePicker.minDate = calendar.timeInMillis//设置开始日期

      // Restoring the current year and zero-based month makes the upper bound today, so later
      // months cannot be picked.
      calendar.set(Calendar.YEAR, currentYear)
      calendar.set(Calendar.MONTH, currentMonth - 1)
      dialog.datePicker.maxDate = calendar.timeInMillis //设置结束日期

      (((((dialog.datePicker.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(2)))).visibility = View.GONE
      dialog.show()
    }

    findViewById<MonthCalendarView>(R.id.sign_in_calendar_view).setOnCalendarClickListener(object : OnCalendarClickListener {
      // A tapped day only updates the button for that date, leaving the count and calendar marks
      // as they were.
      override fun onClickDate(year: Int, month: Int, day: Int) {
        val standardMonth = TimeUtils.getStandardMonthStr(year, month + 1)
        val standardDate = TimeUtils.getStandardDateStr(year, month + 1, day)

        ApiEngine.instance().getSignInBean(standardDate, standardMonth)
                .subscribe(object : CallBackSubscriber<SignInBean>() {
                  override fun onSuccess(value: SignInBean?) {
                    setButton(value?.currentSign, standardDate)
                  }
                })
      }

      override fun onPageChange(year: Int, month: Int, day: Int) {
        findViewById<TextView>(R.id.current_month_tv).text = year.toString() + "" + (month + 1) + ""

        val requestMonth = TimeUtils.getStandardMonthStr(year, month + 1)
        val requestDate = TimeUtils.getStandardDateStr(year, month + 1, 1)

        requestData(requestDate, requestMonth)
      }
    })

  }

}
