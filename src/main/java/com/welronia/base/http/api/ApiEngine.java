/*
 * Wraps an ApiService in a single shared engine: each endpoint method picks a service call and
 * returns an Observable of the unwrapped payload, not of the raw response. Most endpoints check on
 * every call whether CoreConstants.DEFAULT_DO_MAIN contains "100". If it does they call the
 * service method whose name ends in C, otherwise the plain one; the others use the plain method
 * only. compose() runs every call through one pipeline: subscription on the io scheduler, delivery
 * on the Android main thread, then HandleFunc turns each BaseResponse into its data, a NullEntity,
 * or an error. Any error from the request or from HandleFunc is then replaced by what
 * ExceptionHandle.handleException returns. A service must be bound through onBindApiService before
 * instance() hands out the engine.
 */
package com.welronia.base.http.api;

import android.content.Intent;
import android.text.TextUtils;

import com.welronia.base.config.CoreConstants;
import com.welronia.base.http.callback.BaseResponse;
import com.welronia.base.http.exception.ExceptionHandle;
import com.welronia.klf.App;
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
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class ApiEngine {
    /**
     * Created eagerly when the class loads; instance() returns this same object on every
     * successful call. Beyond the transformer below it keeps no per-instance state.
     */
    private static ApiEngine mApiEngine = new ApiEngine();
    /**
     * Static, so one bound service is shared by every endpoint method. Only onBindApiService
     * assigns it, and the endpoints use it without a null check. They rely on callers having gone
     * through instance(), which refuses to return while this is null.
     */
    private static ApiService mApiService;

    /**
     * A single shared instance is enough because ErrorTransformer keeps no fields. Every call made
     * through compose() uses it.
     */
    private static ErrorTransformer errorTransformer = new ErrorTransformer();

    public static ApiEngine instance() {
        // When nothing is bound yet, RetrofitManager.instance() gets one chance to bring about a
        // binding. Once a service is bound, later calls skip this step.
        if (null == mApiService) {
            RetrofitManager.instance();
        }

        // Checked again after the RetrofitManager call. If that call did not lead to
        // onBindApiService, this throws at once, rather than returning an engine whose methods
        // would fail on a null service.
        if (null == mApiService) {
            throw new NullPointerException("apiService is null at instance method");
        }
        return mApiEngine;
    }

    /*ApiService初始化完成*/
    static void onBindApiService(ApiService apiService) {
        // Rejecting null means mApiService only ever receives non-null values. A second call
        // simply replaces the earlier service for all later requests.
        if (null == apiService) {
            throw new NullPointerException("apiService is null at onBindApiService method");
        }
        mApiService = apiService;
    }

    /**
     * subscribeOn(io) makes the request start off the main thread, and observeOn(main) moves
     * everything downstream, including subscribers, onto the Android main thread.
     */
    private ObservableTransformer schedulersTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Order matters: the scheduler switch comes first, so HandleFunc, the re-login broadcast and
     * the error conversion all run on the main thread after observeOn. The wildcard return type is
     * why every endpoint casts the result to its own payload type; the cast is unchecked. Every
     * service call passed in must emit BaseResponse objects, because HandleFunc treats each
     * element as one.
     */
    private Observable<?> compose(Observable<?> o) {
        return o.compose(schedulersTransformer).compose(errorTransformer);
    }


    /**
     * Used as the onErrorResumeNext fallback. It swaps any Throwable for
     * ExceptionHandle.handleException's result and emits that as an error, so subscribers get the
     * converted error and never the original one.
     */
    public static class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }

    /**
     * Unwraps one BaseResponse. If isOk holds, the result is the data, or a NullEntity when the
     * data is empty and the info reads as a success message. If isOk2 holds, the result is a
     * NullEntity. Any other response throws, after first broadcasting a user-offline Intent when
     * needReLogin holds. Either NullEntity carries the response's code and info.
     */
    public static class HandleFunc<T> implements Function<BaseResponse<T>, T> {
        @Override
        public T apply(BaseResponse<T> tBaseResponse) throws Exception {
            // isOk is tested before isOk2, so a response satisfying both takes this branch and may
            // return its real data.
            if (tBaseResponse.isOk()) {
                // The info null check comes first so contains() cannot be called on null. Example:
                // data "null" with info "提交成功" gives a NullEntity; data "null" with info null
                // falls through and returns the string "null". The phrases checked are the words
                // for success, congratulations and correct.
                if (isNull(tBaseResponse.getData()) && tBaseResponse.getInfo() != null && (tBaseResponse.getInfo().contains("成功") || tBaseResponse.getInfo().contains("恭喜你") || tBaseResponse.getInfo().contains("正确"))) {
                    // The cast to T is unchecked, so nothing here verifies that the caller's
                    // declared payload type can hold a NullEntity.
                    return (T) new NullEntity(tBaseResponse.getCode(), tBaseResponse.getInfo());
                } else {
                    // Data can still be null here when the info lacks all three phrases. RxJava
                    // 2's map rejects a null result with a NullPointerException, which then goes
                    // through HttpResponseFunc like any other error.
                    return tBaseResponse.getData();
                }
            } else if (tBaseResponse.isOk2()) {
                // Reached only when isOk fails. A NullEntity is returned whatever the data field
                // holds.
                return (T) new NullEntity(tBaseResponse.getCode(), tBaseResponse.getInfo());
            } else {
                // Failure path. The offline broadcast goes out before the exception, so any
                // receiver for that action hears about it even though this subscriber only sees an
                // error.
                if (tBaseResponse.needReLogin()) {
                    //发送一个全局广播
                    App.instance().sendBroadcast(new Intent("com.welronia.guestmgr.app.BROADCAST_USER_OFFLINE"));
                }
                // The fallback text means "the server's info is empty". It is used when info is
                // null, so the exception always has a message. The exception leaves map as an
                // error and onErrorResumeNext converts it.
                throw new RuntimeException(tBaseResponse.getInfo() != null ? tBaseResponse.getInfo() : "服务端返回信息为空");
            }
        }

        /**
         * Counts null, the empty string, and the string "null" in any letter case as no data.
         * Every other object counts as present.
         */
        private boolean isNull(Object obj) {
            if (null == obj) {
                return true;
            } else if (obj instanceof String) {
                // TextUtils.isEmpty only checks for length zero, so " " counts as present.
                // equalsIgnoreCase makes "NULL" and "Null" count as empty.
                return TextUtils.isEmpty((String) obj) || ((String) obj).equalsIgnoreCase("null");
            } else {
                // Non-string data, including an empty list or an object with no fields set, is
                // treated as present.
                return false;
            }
        }
    }

    /**
     * Takes raw BaseResponse observables to payloads. The type parameter only types HandleFunc and
     * HttpResponseFunc; raw types keep it usable for every endpoint.
     */
    private static class ErrorTransformer<T> implements ObservableTransformer {
        @Override
        public ObservableSource apply(Observable upstream) {
            // onErrorResumeNext sits after map, so it catches exceptions thrown inside HandleFunc
            // as well as errors from the request itself. A fresh HandleFunc is made on each apply
            // call, which costs nothing since it holds no state.
            return upstream.map(new HandleFunc<T>()).onErrorResumeNext(new HttpResponseFunc<T>());
        }
    }


    /**
     * Pattern shared by the branched methods: the DEFAULT_DO_MAIN check runs on every call, not
     * once, so a change in that value affects the next request. Here the service observable also
     * gets schedulersTransformer before compose() applies it again. The subscribeOn nearest the
     * source wins, and both name io, so the request still runs on io and results still end up on
     * the main thread.
     */
    public Observable<UrlBean> updataUrl(String area) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<UrlBean>) compose(mApiService.updataUrlC(area).compose(schedulersTransformer));
        }else {
            return (Observable<UrlBean>) compose(mApiService.updataUrl(area).compose(schedulersTransformer));
        }
    }

    /**
     * Same double scheduler step as updataUrl. Username and password are passed to the service
     * unchanged.
     */
    public Observable<UserLoginResultBean> login(String username, String password) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<UserLoginResultBean>) compose(mApiService.loginC(username, password).compose(schedulersTransformer));
        }else{
            return (Observable<UserLoginResultBean>) compose(mApiService.login(username, password).compose(schedulersTransformer));
        }
    }

    /**
     * This one-argument overload branches on the domain and yields a SaveChatAccountResponse. The
     * two-argument saveChatAccount further down uses only the plain service method and yields a
     * NullEntity.
     */
    public Observable<SaveChatAccountResponse> saveChatAccount(String id) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<SaveChatAccountResponse>) compose(mApiService.saveChatAccountC(id).compose(schedulersTransformer));
        }else{
            return (Observable<SaveChatAccountResponse>) compose(mApiService.saveChatAccount(id).compose(schedulersTransformer));
        }
    }

    /**
     * Takes no arguments. Like updataUrl, it applies the scheduler switch twice.
     */
    public Observable<AppVersionEntry> checkVersion() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<AppVersionEntry>) compose(mApiService.checkVersionC().compose(schedulersTransformer));
        }else{
        return (Observable<AppVersionEntry>) compose(mApiService.checkVersion().compose(schedulersTransformer));
        }
    }

    /**
     * From here on most methods rely on compose() alone for threading. A NullEntity payload comes
     * out of HandleFunc either as an empty-data success message or as an isOk2 response.
     */
    public Observable<NullEntity> getCheckCode(String mobile, String type) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<NullEntity>) compose(mApiService.getCheckCodeC(mobile, type));
        }else{
            return (Observable<NullEntity>) compose(mApiService.getCheckCode(mobile, type));
        }
    }

    /**
     * All three strings go to the service unchanged; this method does not compare newPwd with
     * reNewPwd.
     */
    public Observable<NullEntity> doResetPwd(String code, String newPwd, String reNewPwd) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<NullEntity>) compose(mApiService.doResetPwdC(code, newPwd, reNewPwd));
        }else{
            return (Observable<NullEntity>) compose(mApiService.doResetPwd(code, newPwd, reNewPwd));
        }
    }

    /**
     * Only issues the request. Nothing held by this class, including the bound service, is changed
     * on logout.
     */
    public Observable<NullEntity> logout() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<NullEntity>) compose(mApiService.logoutC());
        }else{
            return (Observable<NullEntity>) compose(mApiService.logout());
        }
    }

    /**
     * The args map is handed to the service as is, so paging and filter keys are the caller's
     * choice.
     */
    public Observable<UsedHouseListEntry> fetchUsedHouseList(Map<String, String> args) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<UsedHouseListEntry>) compose(mApiService.fetchUsedHouseListC(args));
        }else{
            return (Observable<UsedHouseListEntry>) compose(mApiService.fetchUsedHouseList(args));
        }
    }

    /**
     * status and houseIds are passed as plain strings. Any joining of several ids into houseIds
     * must be done by the caller.
     */
    public Observable<NullEntity> doInOrOutHouse(String status, String houseIds) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<NullEntity>) compose(mApiService.doInOrOutHouseC(status, houseIds));
        }else{
            return (Observable<NullEntity>) compose(mApiService.doInOrOutHouse(status, houseIds));
        }
    }

    /**
     * Same map pass-through as fetchUsedHouseList, but it yields a NewHouseListEntry.
     */
    public Observable<NewHouseListEntry> fetchNewHouseList(Map<String, String> args) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<NewHouseListEntry>) compose(mApiService.fetchNewHouseListC(args));
        }else{
            return (Observable<NewHouseListEntry>) compose(mApiService.fetchNewHouseList(args));
        }
    }

    /**
     * Paging values go to the service as ints, unlike getReportRecordList below, which turns them
     * into strings first.
     */
    public Observable<RobHouseBean> robHouseList(final int currentPage, int pageSize) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<RobHouseBean>) compose(mApiService.robHouseListC(currentPage, pageSize));
        }else{
        return (Observable<RobHouseBean>) compose(mApiService.robHouseList(currentPage, pageSize));
    }
    }

    /**
     * propertyId and id are passed in the order given; swapping them changes which value the
     * service receives as each.
     */
    public Observable<NullEntity> saveGrabHouse(String propertyId, String id) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<NullEntity>) compose(mApiService.saveGrabHouseC(propertyId, id));
        }else{
            return (Observable<NullEntity>) compose(mApiService.saveGrabHouse(propertyId, id));
        }
    }

    /**
     * Paging ints become decimal strings before the call, e.g. page 2 with size 20 is sent as "2"
     * and "20".
     */
    public Observable<ReportRecordBean> getReportRecordList(int pageNo, int pageSize) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<ReportRecordBean>) compose(mApiService.getReportRecordListC(String.valueOf(pageNo), String.valueOf(pageSize)));
        }else{
            return (Observable<ReportRecordBean>) compose(mApiService.getReportRecordList(String.valueOf(pageNo), String.valueOf(pageSize)));
        }
    }

    /**
     * The report map goes through unchanged. The result is a ReportBuildingResult, not a
     * NullEntity.
     */
    public Observable<ReportBuildingResult> reportBuilding(Map<String, String> args) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<ReportBuildingResult>) compose(mApiService.reportBuildingC(args));
        }else{
            return (Observable<ReportBuildingResult>) compose(mApiService.reportBuilding(args));
        }
    }

    /**
     * id is passed as given to the branched contact detail call.
     */
    public Observable<ContactDetailBean> getContactDetail(String id) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<ContactDetailBean>) compose(mApiService.getContactDetailC(id));
        }else{
            return (Observable<ContactDetailBean>) compose(mApiService.getContactDetail(id));
        }
    }

    /**
     * keywords and houseInfoType are forwarded unchanged; an empty keyword is not rejected here.
     */
    public Observable<SearchUsedResultEntry> doUsedSearch(String keywords, String houseInfoType) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<SearchUsedResultEntry>) compose(mApiService.doUsedSearchC(keywords, houseInfoType));
        }else{
            return (Observable<SearchUsedResultEntry>) compose(mApiService.doUsedSearch(keywords, houseInfoType));
        }
    }

    /**
     * Same shape as doUsedSearch, for the new-house search service methods.
     */
    public Observable<SearchNewResultEntry> doSearchNewHouse(String houseName, String houseInfoType) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<SearchNewResultEntry>) compose(mApiService.doSearchNewHouseC(houseName, houseInfoType));
        }else{
            return (Observable<SearchNewResultEntry>) compose(mApiService.doSearchNewHouse(houseName, houseInfoType));
        }
    }

    /**
     * Not branched: the plain service method is used whatever DEFAULT_DO_MAIN holds. The int id is
     * sent as its decimal string, e.g. 57 becomes "57".
     */
    public Observable<SecondHouseInfoBean> getSecondHouseInfo(int id) {
        return (Observable<SecondHouseInfoBean>) compose(mApiService.getSecondHouseInfo(String.valueOf(id)));
    }

    /**
     * Takes no arguments. It returns the filter collections for the used-house list.
     */
    public Observable<UsedFilterCollections> doUsedFilterConditions() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<UsedFilterCollections>) compose(mApiService.doUsedFilterConditionsC());
        }else{
            return (Observable<UsedFilterCollections>) compose(mApiService.doUsedFilterConditions());
        }
    }

    /**
     * Counterpart of doUsedFilterConditions that yields NewFilterCollections.
     */
    public Observable<NewFilterCollections> doNewFilterConditions() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<NewFilterCollections>) compose(mApiService.doNewFilterConditionsC());
        }else{
            return (Observable<NewFilterCollections>) compose(mApiService.doNewFilterConditions());
        }
    }

    /*******
     * 消息
     **********/
    public Observable<LastSysMsg> getLastSysMsg(String currDate) {
        // currDate is passed as given; this method neither formats nor checks it.
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<LastSysMsg>) compose(mApiService.getLastSysMsgC(currDate));
        }else{
            return (Observable<LastSysMsg>) compose(mApiService.getLastSysMsg(currDate));
        }
    }

    /**
     * This and the next two message-list methods pass paging as ints and differ only in service
     * method and payload type.
     */
    public Observable<GuestSourceMsgBean> doGetGuestSourceMsg(int pageNo, int pageSize) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<GuestSourceMsgBean>) compose(mApiService.doGetGuestSourceMsgC(pageNo, pageSize));
        }else{
            return (Observable<GuestSourceMsgBean>) compose(mApiService.doGetGuestSourceMsg(pageNo, pageSize));
        }
    }

    public Observable<HouseSourceMsgBean> doGetHouseSourceMsg(int pageNo, int pageSize) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<HouseSourceMsgBean>) compose(mApiService.doGetHouseSourceMsgC(pageNo, pageSize));
        }else{
            return (Observable<HouseSourceMsgBean>) compose(mApiService.doGetHouseSourceMsg(pageNo, pageSize));
        }
    }

    /**
     * Despite the name, the payload type here is CompanyMsgBean, the same as the service method
     * declares.
     */
    public Observable<CompanyMsgBean> doGetSystemMsg(int pageNo, int pageSize) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<CompanyMsgBean>) compose(mApiService.doGetSystemMsgC(pageNo, pageSize));
        }else{
            return (Observable<CompanyMsgBean>) compose(mApiService.doGetSystemMsg(pageNo, pageSize));
        }
    }

    public Observable<SystemMsgDetail> getSysMsgDetail(String id) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<SystemMsgDetail>) compose(mApiService.getSysMsgDetailC(id));
        }else{
            return (Observable<SystemMsgDetail>) compose(mApiService.getSysMsgDetail(id));
        }
    }

    /**
     * Only a page number is sent from here; no page size is passed to either service variant.
     */
    public Observable<SystemMsgBean> getSystemMsgList(int pageNo) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<SystemMsgBean>) compose(mApiService.getSystemMsgListC(pageNo));
        }else{
            return (Observable<SystemMsgBean>) compose(mApiService.getSystemMsgList(pageNo));
        }
    }

    /**
     * Marks notices by an ids string. doReadNotice below takes an int group id and is not
     * branched.
     */
    public Observable<NullEntity> readNotice(String ids) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<NullEntity>) compose(mApiService.readNoticeC(ids));
        }else{
            return (Observable<NullEntity>) compose(mApiService.readNotice(ids));
        }
    }

    /**
     * Not branched. The groupId int is passed through without conversion.
     */
    public Observable<NullEntity> doReadNotice(int groupId) {
        return (Observable<NullEntity>) compose(mApiService.doReadNotice(groupId));
    }

    /**
     * Not branched; it always uses the plain getWebIMAccount service method.
     */
    public Observable<HXUserInfoEntity> getWebIMAccount() {
        return (Observable<HXUserInfoEntity>) compose(mApiService.getWebIMAccount());
    }

    /**
     * Not branched, unlike the one-argument saveChatAccount. The account and pwd strings are
     * forwarded unchanged.
     */
    public Observable<NullEntity> saveChatAccount(String imAccount, String pwd) {
        return (Observable<NullEntity>) compose(mApiService.saveChatAccount(imAccount, pwd));
    }

    /**
     * Like updataUrl, it applies schedulersTransformer before compose(), so the scheduler switch
     * happens twice.
     */
    public Observable<SourceMsgBean> doGetSourceMsg() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<SourceMsgBean>) compose(mApiService.doGetSourceMsgC().compose(schedulersTransformer));
        }else{
            return (Observable<SourceMsgBean>) compose(mApiService.doGetSourceMsg().compose(schedulersTransformer));
        }
    }

    /**
     * Not branched. orglevel and the paging ints are forwarded unchanged.
     */
    public Observable<AgentBussinessBean> getAgentBussiness(String orglevel, int pageNo, int pageSize) {
        return (Observable<AgentBussinessBean>) compose(mApiService.getAgentBussiness(orglevel, pageNo, pageSize));
    }

    /**
     * The map is forwarded as is to the branched memo list call.
     */
    public Observable<HomeCalenderBean> getMemoList(Map<String, String> map) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<HomeCalenderBean>) compose(mApiService.getMemoListC(map));
        }else{
        return (Observable<HomeCalenderBean>) compose(mApiService.getMemoList(map));
    }
    }

    /**
     * The payload is a list. HandleFunc hands it back unchanged when non-null, because isNull
     * treats any non-string object as present, even an empty list.
     */
    public Observable<List<CustomerBean>> getCustomerList() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<List<CustomerBean>>) compose(mApiService.getCustomerListC());
        }else{
            return (Observable<List<CustomerBean>>) compose(mApiService.getCustomerList());
        }
    }

    /**
     * Calls the service's addMemo methods; the addMap entries are forwarded unchanged.
     */
    public Observable<NullEntity> addMomo(Map<String, String> addMap) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.addMemoC(addMap));
        }else{
        return (Observable<NullEntity>) compose(mApiService.addMemo(addMap));
    }
    }

    /**
     * Takes no arguments. It yields the WinReportCountBean.
     */
    public Observable<WinReportCountBean> getWinReportCount() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<WinReportCountBean>) compose(mApiService.getWinReportCountC());
        }else{
        return (Observable<WinReportCountBean>) compose(mApiService.getWinReportCount());
    }
    }

    /**
     * Returns NullEntity, so success reaches the subscriber as the NullEntity cases described in
     * HandleFunc.
     */
    public Observable<NullEntity> getCheckUser() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.getCheckUserC());
        }else{
        return (Observable<NullEntity>) compose(mApiService.getCheckUser());
    }
    }

    /**
     * Takes no arguments. It yields a PersonalMsgBean for the agent.
     */
    public Observable<PersonalMsgBean> getAgentInfo() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<PersonalMsgBean>) compose(mApiService.getAgentInfoC());
        }else{
        return (Observable<PersonalMsgBean>) compose(mApiService.getAgentInfo());
    }
    }

    /**
     * Calls the service methods getAmmount and getAmmountC under their own names.
     */
    public Observable<AmountBean> getAmount() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<AmountBean>) compose(mApiService.getAmmountC());
        }else{
        return (Observable<AmountBean>) compose(mApiService.getAmmount());
    }
    }

    /**
     * paths is a single string, forwarded unchanged; this method does not read or encode any
     * files.
     */
    public Observable<HeadImgBean> uploadImage(String paths) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<HeadImgBean>) compose(mApiService.uploadImageC(paths));
        }else{
        return (Observable<HeadImgBean>) compose(mApiService.uploadImage(paths));
    }

    }

    /**
     * pageno and pageSize are forwarded as ints to the secondHouseAuthList service methods.
     */
    public Observable<SecondHouseAuthBean> getAuthList(int pageno, int pageSize) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<SecondHouseAuthBean>) compose(mApiService.secondHouseAuthListC(pageno,pageSize));
        }else {
            return (Observable<SecondHouseAuthBean>) compose(mApiService.secondHouseAuthList(pageno,pageSize));
        }
    }

    /**
     * status, buildingId and reason are forwarded as strings in that order.
     */
    public Observable<NullEntity> authSecondHouse(String status, String buildingId, String reason) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.authSecondHouseC(status,buildingId,reason));
        }else {
            return (Observable<NullEntity>) compose(mApiService.authSecondHouse(status,buildingId,reason));
        }

    }

    /**
     * Deletes by the authBuildingId string, with a NullEntity result.
     */
    public Observable<NullEntity> deleteAuthBuilding(String authBuildingId) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.deleteAuthBuildingC(authBuildingId));
        }else {
            return (Observable<NullEntity>) compose(mApiService.deleteAuthBuilding(authBuildingId));
        }
    }

    /**
     * Not branched; it always uses the plain getBattleReportFilter service method.
     */
    public Observable<BattleReportFilterBean> getBattleReportFilter() {
        return (Observable<BattleReportFilterBean>) compose(mApiService.getBattleReportFilter());
    }

    /**
     * The request map goes through unchanged to the branched battle report list call.
     */
    public Observable<BattleReportList> getBattleReportList(Map<String, String> requestMap) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<BattleReportList>) compose(mApiService.getBattleReportListC(requestMap));
        }else {
            return (Observable<BattleReportList>) compose(mApiService.getBattleReportList(requestMap));
        }
    }

    /**
     * Not branched. orgId is passed as given, and the payload is a list of counts.
     */
    public Observable<List<BattleReportCount>> getBattleReportCount(String orgId) {
        return (Observable<List<BattleReportCount>>) compose(mApiService.getBattleReportCount(orgId));
    }

    /**
     * Not branched. It yields a UsedHouseListEntry, the same payload type as fetchUsedHouseList.
     */
    public Observable<UsedHouseListEntry> getPersonalMsg(Map<String, String> requestMap) {
        return (Observable<UsedHouseListEntry>) compose(mApiService.getPersonalMsg(requestMap));
    }

    /**
     * Forwards the paths string to the branched updateImg service call.
     */
    public Observable<PersonalMsgImgBean> updateImg(String paths) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<PersonalMsgImgBean>) compose(mApiService.updateImgC(paths));
        }else {
            return (Observable<PersonalMsgImgBean>) compose(mApiService.updateImg(paths));
        }
    }

    /**
     * The four strings are passed in the order imgUrl, card1, card2, work, and the same order is
     * used for both variants.
     */
    public Observable<NullEntity> getPersonalMsgCommit(String imgUrl,String card1,String card2,String work) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.getPersonalMsgCommitC(imgUrl,card1,card2,work));

        }else {
            return (Observable<NullEntity>) compose(mApiService.getPersonalMsgCommit(imgUrl,card1,card2,work));
        }
    }

    /**
     * cityCode stays a long all the way to the service call.
     */
    public Observable<List<BuildingListBean>> getBuildingList(long cityCode) {

        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<List<BuildingListBean>>) compose(mApiService.getBuildingListC(cityCode));
        }else {
            return (Observable<List<BuildingListBean>>) compose(mApiService.getBuildingList(cityCode));
        }
    }

    /**
     * buildingId is an int here and managerType a string; both are passed unchanged.
     */
    public Observable<List<UnitListBean>> getUnitListBean(int buildingId, String managerType) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<List<UnitListBean>>) compose(mApiService.getUnitListC(buildingId,managerType));
        }else {
            return (Observable<List<UnitListBean>>) compose(mApiService.getUnitList(buildingId,managerType));
        }
    }

    /**
     * Calls the service's getFloorRoom methods with the int unitId and managerType.
     */
    public Observable<List<FloorRoomListBean>> getFloorRoomList(int unitId, String managerType) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<List<FloorRoomListBean>>) compose(mApiService.getFloorRoomC(unitId,managerType));
        }else {
            return (Observable<List<FloorRoomListBean>>) compose(mApiService.getFloorRoom(unitId,managerType));
        }
    }

    /**
     * Not branched. buildId is an int here, and the payload is typed as RoomAttributeInfo.
     */
    public Observable<RoomAttributeInfo> getRoomAttributeInfo(int buildId, String buildingName, String unitName, String roomName) {
        return (Observable<RoomAttributeInfo>) compose(mApiService.getRoomAttribute(buildId,buildingName,unitName,roomName));
    }

    /**
     * Differs from getRoomAttributeInfo: it takes a long buildId, branches on the domain, and
     * types the payload as Object, so callers must inspect or cast what arrives.
     */
    public Observable<Object> getRoomAttributeInfoCopy(long buildId, String buildingName, String unitName, String roomName) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<Object>) compose(mApiService.getRoomAttributeCopyC(buildId,buildingName,unitName,roomName));
        }else {
            return (Observable<Object>) compose(mApiService.getRoomAttributeCopy(buildId,buildingName,unitName,roomName));
        }
    }

    /**
     * The request map is forwarded unchanged; the payload bundles ratio and chart data in one
     * bean.
     */
    public Observable<RatioAndChartsBean> getRatioAndChart(Map<String, String> requestMap) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<RatioAndChartsBean>) compose(mApiService.getRatioAndChartC(requestMap));

        }else{
            return (Observable<RatioAndChartsBean>) compose(mApiService.getRatioAndChart(requestMap));
        }
    }

    /**
     * Same map pass-through, yielding DataDetailsListBean.
     */
    public Observable<DataDetailsListBean> getDataDetails(Map<String, String> requestMap) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<DataDetailsListBean>) compose(mApiService.getDataDetailsC(requestMap));
        }else{
            return (Observable<DataDetailsListBean>) compose(mApiService.getDataDetails(requestMap));
        }
    }

    /**
     * getArrangedList and getFinishedList share the ArrangedListBean payload and differ only in
     * which service methods they call.
     */
    public Observable<ArrangedListBean> getArrangedList(Map<String, String> arg) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<ArrangedListBean>) compose(mApiService.getArrangedListC(arg));
        }else{
            return (Observable<ArrangedListBean>) compose(mApiService.getArrangedList(arg));
        }
    }

    /**
     * Same argument map handling as getArrangedList.
     */
    public Observable<ArrangedListBean> getFinishedList(Map<String, String> arg) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<ArrangedListBean>) compose(mApiService.getFinishedListC(arg));
        }else{
            return (Observable<ArrangedListBean>) compose(mApiService.getFinishedList(arg));
        }

    }

    /**
     * The int param is sent as its decimal string, e.g. 3 becomes "3".
     */
    public Observable<AppointmentArrangingBean> getArrangingList(int param) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<AppointmentArrangingBean>) compose(mApiService.getArrangingListC(String.valueOf(param)));
        }else{
            return (Observable<AppointmentArrangingBean>) compose(mApiService.getArrangingList(String.valueOf(param)));
        }
    }

    /**
     * Not branched. It calls getArrangingPreview and yields a String. That string may also be
     * empty or "null" when the info lacks the success phrases.
     */
    public Observable<String> createPreview(Map<String, String> map) {
        return (Observable<String>) compose(mApiService.getArrangingPreview(map));
    }

    /**
     * Not branched. The id is sent as its decimal string.
     */
    public Observable<String> getInvitation(int id) {
        return (Observable<String>) compose(mApiService.getInvitation(String.valueOf(id)));
    }

    /**
     * Not branched. createAppRecord and modifyAppRecord forward the map and share the
     * AppRecordBean payload.
     */
    public Observable<AppRecordBean> createAppRecord(Map<String, String> map) {
        return (Observable<AppRecordBean>) compose(mApiService.createRecord(map));
    }

    /**
     * Same as createAppRecord, but it calls the service's modifyRecord.
     */
    public Observable<AppRecordBean> modifyAppRecord(Map<String, String> map) {
        return (Observable<AppRecordBean>) compose(mApiService.modifyRecord(map));
    }

    /**
     * The paging ints become strings, and the third argument is always the literal "true" for both
     * variants.
     */
    public Observable<ArrangingHouseBean> getArrangingHouse(int pageno, int pageSize) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<ArrangingHouseBean>) compose(mApiService.getArrangingHouseListC(String.valueOf(pageno),String.valueOf(pageSize),"true"));
    }else{
            return (Observable<ArrangingHouseBean>) compose(mApiService.getArrangingHouseList(String.valueOf(pageno),String.valueOf(pageSize),"true"));
        }
    }

    /**
     * Takes no arguments. It yields MyInfoBean from the branched getMyInfo calls.
     */
    public Observable<MyInfoBean> getMyinfo() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")) {
            return (Observable<MyInfoBean>) compose(mApiService.getMyInfoC());
        }else {
            return (Observable<MyInfoBean>) compose(mApiService.getMyInfo());
        }
    }

    /**
     * Note the argument order: checkCode first, then phone, matching both service calls.
     */
    public Observable<NullEntity> checkCode(String checkCode,String phone){
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.checkCodeC(checkCode,phone));
        }else {
            return (Observable<NullEntity>) compose(mApiService.checkCode(checkCode,phone));
        }
    }

    /**
     * The map of new password fields is forwarded as is.
     */
    public Observable<NullEntity> modifyPassword(Map<String, String> newPassword){
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.modifyPasswordC(newPassword));
        }else {
            return (Observable<NullEntity>) compose(mApiService.modifyPassword(newPassword));
        }
    }

    /**
     * Not branched; it always uses the plain getAgentAuthInfo service method.
     */
    public Observable<CertificationHouseBean> getAgentAuthInfo() {
        return (Observable<CertificationHouseBean>) compose(mApiService.getAgentAuthInfo());
    }

    /**
     * Calls the service's getAvaliableBuildings methods with the buildingName string; the payload
     * is a list.
     */
    public Observable<List<AvaliableHouseBean>> getAvaliableHouse(String buildingName) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<List<AvaliableHouseBean>>) compose(mApiService.getAvaliableBuildingsC(buildingName));
        }else {
            return (Observable<List<AvaliableHouseBean>>) compose(mApiService.getAvaliableBuildings(buildingName));
        }
    }

    /**
     * Takes no arguments. It yields the buildings already added to the service.
     */
    public Observable<AddedServiceBulidingsBean> getAddedBuildings() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<AddedServiceBulidingsBean>) compose(mApiService.getAddedBuildingsC());
        }else {
            return (Observable<AddedServiceBulidingsBean>) compose(mApiService.getAddedBuildings());
        }

    }

    /**
     * ids is a single string passed through unchanged.
     */
    public Observable<NullEntity> addServiceBuilding(String ids) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.addServiceBuildingC(ids));
        }else {
            return (Observable<NullEntity>) compose(mApiService.addServiceBuilding(ids));
        }
    }

    /**
     * The map is forwarded to the branched new-house customer call.
     */
    public Observable<NewHouseBean> getNewHouseCustomer(Map<String, String> map) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NewHouseBean>) compose(mApiService.getNewHouseCustomerC(map));
        }else {
            return (Observable<NewHouseBean>) compose(mApiService.getNewHouseCustomer(map));
        }
    }

    /**
     * Same as getNewHouseCustomer, but it yields SecondHouseBean.
     */
    public Observable<SecondHouseBean> getSecondHouseCustomer(Map<String, String> map) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<SecondHouseBean>) compose(mApiService.getSecondHouseCustomerC(map));
        }else {
            return (Observable<SecondHouseBean>) compose(mApiService.getSecondHouseCustomer(map));
        }
    }

    /**
     * customerId stays an int for both service variants.
     */
    public Observable<CustomerInfoBean> getCustomerInfo(int customerId) {

        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<CustomerInfoBean>) compose(mApiService.getCustomerInfoC(customerId));
        }else {
            return (Observable<CustomerInfoBean>) compose(mApiService.getCustomerInfo(customerId));
        }
    }

    /**
     * Calls the service's checkHouseVisit methods with the map unchanged.
     */
    public Observable<VisitStatusBean> checkVisitStatus(Map<String, String> map) {

        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<VisitStatusBean>) compose(mApiService.checkHouseVisitC(map));
        }else {
            return (Observable<VisitStatusBean>) compose(mApiService.checkHouseVisit(map));
        }
    }

    /**
     * startVisit sends a customer id; endVisit below takes a visitingId instead, so callers must
     * keep both values.
     */
    public Observable<NullEntity> startVisit(String customerId) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.startVisitC(customerId));
        }else {
            return (Observable<NullEntity>) compose(mApiService.startVisit(customerId));
        }
    }

    /**
     * Ends a visit by the visitingId string, with a NullEntity result.
     */
    public Observable<NullEntity> endVisit(String visitingId) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.endVisitC(visitingId));
        }else {
            return (Observable<NullEntity>) compose(mApiService.endVisit(visitingId));
        }

    }

    /**
     * The visit map is forwarded unchanged to the branched submit call.
     */
    public Observable<NullEntity> submitVisit(Map<String, String> map) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.submitVisitC(map));
        }else {
            return (Observable<NullEntity>) compose(mApiService.submitVisit(map));
        }

    }

    /**
     * Skips compose() entirely. There is no scheduler switch, no BaseResponse unwrapping and no
     * ExceptionHandle conversion, so the caller must choose threads and handle raw errors on the
     * ResponseBody.
     */
    public Observable<ResponseBody> downloadImg(String url) {
        return mApiService.downloadImg(url);
    }

    /**
     * The city_id, hour and agent strings are forwarded in that order.
     */
    public  Observable<NullEntity>  saveCallRecord(String city_id, String hour, String agent){
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
        return (Observable<NullEntity>) compose(mApiService.saveCallRecordC(city_id,hour,agent));
        }else{
            return (Observable<NullEntity>) compose(mApiService.saveCallRecord(city_id,hour,agent));
        }
    }

    /**
     * currentPage is sent as its decimal string; no page size is passed.
     */
    public  Observable<RobGuestBean>  robGuest(final int currentPage){
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<RobGuestBean>) compose(mApiService.robGuestC(String.valueOf(currentPage)));
        }else{
            return (Observable<RobGuestBean>) compose(mApiService.robGuest(String.valueOf(currentPage)));
        }
    }

    /**
     * customerId becomes a string before the call. The payload is a String rather than a
     * NullEntity.
     */
    public Observable<String> robGuestAction(int customerId, String type){
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<String>) compose(mApiService.robGuestActionC(String.valueOf(customerId),type));
        }else{
            return (Observable<String>) compose(mApiService.robGuestAction(String.valueOf(customerId),type));
        }
    }

    /**
     * type goes through unchanged. Both paging ints become decimal strings.
     */
    public Observable<EarlyWarningData> getEarlyWarningList(String type, int currentPage, int pageSize) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<EarlyWarningData>) compose(mApiService.getEarlyWarningListC(type,String.valueOf(currentPage),String.valueOf(pageSize)));
        }else {
            return (Observable<EarlyWarningData>) compose(mApiService.getEarlyWarningList(type,String.valueOf(currentPage),String.valueOf(pageSize)));
        }
    }

    /**
     * Takes no arguments. It yields the focus-house condition list.
     */
    public Observable<FocusHouseConditions> getFocusConditionList() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<FocusHouseConditions>) compose(mApiService.getFocusConditionListC());
        }else {
            return (Observable<FocusHouseConditions>) compose(mApiService.getFocusConditionList());
        }

    }

    /**
     * The map is forwarded unchanged to the branched focus house list call.
     */
    public Observable<FocusHouseList> getFocusHouseList(Map<String,String> map) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<FocusHouseList>) compose(mApiService.getFocusHouseListC(map));
        }else {
            return (Observable<FocusHouseList>) compose(mApiService.getFocusHouseList(map));
        }

    }

    /**
     * Both paging ints are sent as decimal strings.
     */
    public Observable<FocusApplyHouseList> getApplyFocusHouseList(int currentPage, int pageSize) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<FocusApplyHouseList>) compose(mApiService.getApplyFocusHouseListC(String.valueOf(currentPage),String.valueOf(pageSize)));
        }else {
            return (Observable<FocusApplyHouseList>) compose(mApiService.getApplyFocusHouseList(String.valueOf(currentPage),String.valueOf(pageSize)));
        }

    }

    /**
     * ids is a single string forwarded unchanged.
     */
    public Observable<NullEntity> doFocusHouseSubmit(String ids) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.doFocusHouseSubmitC(ids));
        }else {
            return (Observable<NullEntity>) compose(mApiService.doFocusHouseSubmit(ids));
        }

    }

    /**
     * Takes no arguments. It yields FocusVoteNumDay.
     */
    public Observable<FocusVoteNumDay> getFocusVoteNumDay() {

        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<FocusVoteNumDay>) compose(mApiService.getFocusVoteNumDayC());
        }else {
            return (Observable<FocusVoteNumDay>) compose(mApiService.getFocusVoteNumDay());
        }
    }

    /**
     * Paging ints are converted to strings, as in getApplyFocusHouseList.
     */
    public Observable<FocusVoteHouseList> getFocusVoteList(int currentPage, int pageSize) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<FocusVoteHouseList>) compose(mApiService.getFocusVoteListC(String.valueOf(currentPage),String.valueOf(pageSize)));
        }else {
            return (Observable<FocusVoteHouseList>) compose(mApiService.getFocusVoteList(String.valueOf(currentPage),String.valueOf(pageSize)));
        }

    }

    /**
     * Sends one id string. The result is a NullEntity.
     */
    public Observable<NullEntity> doFocusApplyVoteSubmit(String id) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.doFocusApplyVoteSubmitC(id));
        }else {
            return (Observable<NullEntity>) compose(mApiService.doFocusApplyVoteSubmit(id));
        }

    }

    /**
     * Not branched. It returns a NullEntity, so it only signals success or an error.
     */
    public Observable<NullEntity> getFocusHelp() {
        return (Observable<NullEntity>) compose(mApiService.getFocusHelp());
    }

    /**
     * The request map goes through unchanged; the result is a SingleCustomerBatchResponse.
     */
    public Observable<SingleCustomerBatchResponse> reportSingleCustomerToBatchBuilding(Map<String, String> requestMap) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<SingleCustomerBatchResponse>) compose(mApiService.reportSingleCustomerToBatchBuildingC(requestMap));
        }else {
            return (Observable<SingleCustomerBatchResponse>) compose(mApiService.reportSingleCustomerToBatchBuilding(requestMap));
        }

    }

    /**
     * The parts map is forwarded as is to the branched statistics call.
     */
    public Observable<StatisticsBean> getStatisticsBean(Map<String, String> parts) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<StatisticsBean>) compose(mApiService.getStatisticsBeanC(parts));
        }else {
            return (Observable<StatisticsBean>) compose(mApiService.getStatisticsBean(parts));
        }
    }

    /**
     * Takes no arguments. It yields the OrgTreeBean.
     */
    public Observable<OrgTreeBean> getOrgTree() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<OrgTreeBean>) compose(mApiService.getOrgTreeC());
        }else {
            return (Observable<OrgTreeBean>) compose(mApiService.getOrgTree());
        }

    }

    /**
     * Not branched. local_id and firstDay1 are passed unchanged.
     */
    public Observable<SignInBean> getSignInBean(String local_id, String firstDay1) {
        return (Observable<SignInBean>) compose(mApiService.getSignInBean(local_id,firstDay1));
    }

    /**
     * Not branched and takes no arguments. The result is a NullEntity.
     */
    public Observable<NullEntity> doSignIn() {
        return (Observable<NullEntity>) compose(mApiService.doSignIn());
    }

    /**
     * Not branched. id and im_id are forwarded in that order.
     */
    public Observable<NullEntity> markRead(String id, String im_id) {
        return (Observable<NullEntity>) compose(mApiService.markRead(id,im_id));
    }

    /**
     * Takes no arguments and yields a list of ResidenceListBean.
     */
    public Observable<List<ResidenceListBean>> getResidenceList() {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<List<ResidenceListBean>>) compose(mApiService.getResidenceListC());
        }else {
            return (Observable<List<ResidenceListBean>>) compose(mApiService.getResidenceList());
        }

    }

    /**
     * The four strings are passed in the order city, vilRelContent, vilRelTitle, villageId for
     * both variants.
     */
    public Observable<NullEntity> getResidenceReleaseCommit(String city, String vilRelContent,String vilRelTitle,String villageId) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.getResidenceReleaseCommitC(city,vilRelContent,vilRelTitle,villageId));
        }else {
            return (Observable<NullEntity>) compose(mApiService.getResidenceReleaseCommit(city,vilRelContent,vilRelTitle,villageId));
        }

    }

    /**
     * keyWord is forwarded unchanged. The result is a list of ChooseListBean.
     */
    public Observable<List<ChooseListBean>> getChooseSearch(String keyWord) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<List<ChooseListBean>>) compose(mApiService.getChooseSearchC(keyWord));
        }else {
            return (Observable<List<ChooseListBean>>) compose(mApiService.getChooseSearch(keyWord));
        }

    }

    /**
     * tag is a single string passed to the branched commit call.
     */
    public Observable<NullEntity> getChooseBuildingCommit(String tag) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.getChooseBuildingCommitC(tag));
        }else {
            return (Observable<NullEntity>) compose(mApiService.getChooseBuildingCommit(tag));
        }

    }

    /**
     * Paging stays as ints for both variants, unlike the focus methods that send strings.
     */
    public Observable<MoreBean> getMoreList(int currentPage, int pageSize) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<MoreBean>) compose(mApiService.getMoreListC(currentPage,pageSize));
        }else {
            return (Observable<MoreBean>) compose(mApiService.getMoreList(currentPage,pageSize));
        }

    }

    /**
     * Deletes by the id string, with a NullEntity result.
     */
    public Observable<NullEntity> getMoreListDel(String id) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.getMoreListDelC(id));
        }else {
            return (Observable<NullEntity>) compose(mApiService.getMoreListDel(id));
        }

    }

    /**
     * Same shape as getMoreListDel, but for the residence delete service methods.
     */
    public Observable<NullEntity> getResidenceDel(String id) {
        if (CoreConstants.DEFAULT_DO_MAIN.contains("100")){
            return (Observable<NullEntity>) compose(mApiService.getResidenceDelC(id));
        }else {
            return (Observable<NullEntity>) compose(mApiService.getResidenceDel(id));
        }
    }
}
