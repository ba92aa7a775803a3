/*
 * Drives the House tab with its two listing pages, filters and add menu, publishing and
 * withdrawing listings, the house search with its stored history, and the second-hand house
 * picker. It checks started intents, toasts, shared-preference history and the server's house
 * rows. Each test signs in as a seeded agent. The tests then wait on visible texts, because every
 * list loads asynchronously. The online helper reads a house's flag from server state, so publish
 * and withdraw effects are checked at the server as well as on screen. History is stored as a JSON
 * array under a key built from the agent's phone and the house type. Tests seed and read that key
 * directly.
 */
package com.welronia.klf.house;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welronia.base.store.GlobalSPUtils;
import com.welronia.klf.MainActivity;
import com.welronia.klf.R;
import com.welronia.klf.entry.HouseEntry;
import com.welronia.klf.entry.UsedHouseListEntry;
import com.welronia.klf.modle.common.CommonWebViewActivity;
import com.welronia.klf.modle.common.SearchHouseActivity;
import com.welronia.klf.modle.customer.ChooseSecondHouseActivity;
import com.welronia.klf.modle.home.reportnewhouse.HouseNewActivity;
import com.welronia.klf.modle.home.residence.ResidenceReleaseActivity;
import com.welronia.klf.modle.house.InOrOutSecondHouseActivity;
import com.welronia.klf.modle.house.NewHouseFragment;
import com.welronia.klf.modle.house.UsedAndRentalHouseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The House tab's listings with their filters and add menu, publishing listings to the consumer app,
 * the house search with its history (rows deleted one by one, or all at once) and the second-hand house picker,
 * whose search a filter keeps, against the stand-in server.
 */
@Config(qualifiers = "h2000dp")
public class HouseTabTest extends HouseScreens {

    /**
     * Returns the isOnline flag of the house with this id. An unknown id fails the test instead of
     * returning false, so assertFalse cannot pass on a wrong id.
     */
    private static boolean online(int houseId) {
        for (JsonObject h : server.state().houses()) {
            if (h.get("id").getAsInt() == houseId) {
                return h.get("isOnline").getAsBoolean();
            }
        }
        throw new AssertionError("no house " + houseId);
    }

    @Test
    public void houseTabListsFiltersAndOffersTheAddMenu() {
        signInAs("13800000001");
        // Tab index 1 is the house tab.
        MainActivity main = tab(1).get();
        View used = page(main, UsedAndRentalHouseFragment.class);
        waitFor(() -> texts(used).contains("安静小区南向三居 满五唯一"));
        List<String> rows = texts(used);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("3室2厅1卫/98.5㎡/朝南/安静小区", "已上线", "在售",
                "住宅", "公盘", "120万", "12183元/㎡", "2位经纪人在售 , 近七日带看3次", "安静小区两居 私盘", "未上线")));
        // The used list shows only the agent's city, so another city's listing must be absent.
        assertFalse("another city's listing", rows.contains("红旗家园两居"));

        // 三室 is picked in the 户型 pop-up and applied with its 确定 button; the list then toasts how
        // many houses it found.
        filter(used, "户型", "三室");
        tap(popup(), "确定");
        waitFor(() -> "总共找到3套房源".equals(toast()));
        assertFalse(texts(used).contains("安静小区两居 私盘"));
        assertTrue(texts(used).containsAll(Arrays.asList("三室", "南岗花园高层三居", "南岗花园三居 聚焦房源")));
        tap(used, "南岗花园高层三居");
        // A listing's detail url ends with the house id.
        assertEquals("houseResourceIndex/3", started(main, CommonWebViewActivity.class).getStringExtra("url_key"));

        click(main, R.id.house_add);
        tap(popup(), "录入房源");
        assertEquals("publish/publishSecond/null/default",
                started(main, CommonWebViewActivity.class).getStringExtra("url_key"));

        tap(main.findViewById(R.id.house_indicator), "新房");
        View fresh = page(main, NewHouseFragment.class);
        waitFor(() -> texts(fresh).contains("南岗花园"));
        // On the new-house page the add button is INVISIBLE: hidden, but still taking its space.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.house_add).getVisibility());
        assertTrue(texts(fresh).containsAll(Arrays.asList("南岗区-南岗区学府路88号", "2室/3室", "均价 12500 元/㎡",
                "按成交总价的 1.5% 提成", "学府名苑", "按 8000 元/套 提成", "中央公馆")));
        // The price filter drops projects outside the band; the wait checks that one disappears
        // and another stays.
        filter(fresh, "价格", "1-1.3万");
        waitFor(() -> !texts(fresh).contains("中央公馆") && texts(fresh).contains("南岗花园"));
        assertTrue(texts(fresh).containsAll(Arrays.asList("1-1.3万", "南岗花园")));
        assertFalse(texts(fresh).contains("学府名苑"));
        click(fresh, R.id.report_guest);
        Intent report = started(main, HouseNewActivity.class);
        // The report intent carries the building name as a string and its id as an int.
        assertEquals(Arrays.asList("南岗花园", 1), Arrays.asList(report.getStringExtra("building_name"),
                report.getIntExtra("building_id", 0)));

        // in city 0431 the agent must belong to the shop: this one's profile is not complete
        signInAs("13800000002");
        // Signing in as the second agent and building a fresh main screen switches the whole app
        // to that agent.
        MainActivity other = tab(1).get();
        click(other, R.id.house_add);
        tap(popup(), "录入房源");
        // the list of the tab just opened may toast its count after this
        waitFor(() -> ShadowToast.showedToast(" 您不在该门店下，不能进行此操作"));
        // there, projects the agent resides in are marked and their news can be released
        tap(other.findViewById(R.id.house_indicator), "新房");
        View projects = page(other, NewHouseFragment.class).findViewById(R.id.rl_house_list);
        waitFor(() -> texts(projects).contains("净月华庭"));
        // Only projects the agent resides in carry the 入驻 mark.
        assertTrue(texts(row(projects, "净月华庭")).contains("入驻"));
        assertFalse(texts(row(projects, "长春国际")).contains("入驻"));
        click(row(projects, "净月华庭"), R.id.report_commit);
        Intent release = started(other, ResidenceReleaseActivity.class);
        // The release intent carries the project id as a string and the names of every project in
        // the list.
        assertEquals(Arrays.asList("净月华庭", "4", Arrays.asList("净月华庭", "长春国际")), Arrays.asList(
                release.getStringExtra("name"), release.getStringExtra("id"), release.getStringArrayListExtra("releaseListName")));
    }

    @Test
    public void ownListingsArePublishedToAndWithdrawnFromTheConsumerApp() {
        signInAs("13800000001");
        // The controller is kept so the tab can later be paused and resumed to reload.
        ActivityController<MainActivity> tab = tab(1);
        MainActivity main = tab.get();
        View used = page(main, UsedAndRentalHouseFragment.class);
        waitFor(() -> texts(used).contains("学府名苑一居 投资首选"));
        assertTrue(texts(row(used.findViewById(R.id.rl_house_list), "学府名苑一居 投资首选")).contains("未上线"));
        click(main, R.id.house_add);
        tap(popup(), "上架房源");
        InOrOutSecondHouseActivity publish = open(InOrOutSecondHouseActivity.class,
                started(main, InOrOutSecondHouseActivity.class));
        View list = publish.findViewById(R.id.rl_house_list);
        waitFor(() -> texts(list).contains("南岗区|学府名苑一居 投资首选"));
        assertTrue(texts(list).contains("道里区|安静小区两居 私盘"));
        // The publish list offers only listings that are not yet online.
        assertFalse("already online", texts(list).contains("道里区|安静小区南向三居 满五唯一"));
        click(publish, R.id.submit_tv);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("产权证"));

        // Operating with nothing checked is refused with a toast.
        click(publish, R.id.house_operate);
        waitFor(() -> "请选择房源".equals(toast()));
        tap(list, "南岗区|学府名苑一居 投资首选");
        click(publish, R.id.house_operate);
        waitFor(publish::isFinishing);
        assertEquals("发布到惠买房成功！", toast());
        // Only the checked house 4 went online; house 2, also offered, stays offline.
        assertTrue(online(4));
        assertFalse(online(2));
        // After pausing and resuming, the list reloads and the row shows its new state.
        tab.pause().resume();
        waitFor(() -> texts(row(used.findViewById(R.id.rl_house_list), "学府名苑一居 投资首选")).contains("已上线"));

        click(main, R.id.house_add);
        tap(popup(), "下架房源");
        InOrOutSecondHouseActivity withdraw = open(InOrOutSecondHouseActivity.class,
                started(main, InOrOutSecondHouseActivity.class));
        View shown = withdraw.findViewById(R.id.rl_house_list);
        waitFor(() -> texts(shown).contains("南岗区|学府名苑一居 投资首选"));
        assertTrue(texts(shown).contains("道里区|安静小区南向三居 满五唯一"));
        // the next page, asked for at once, has come: its answer would be taken for the search's
        waitFor(() -> texts(shown).contains("没有更多数据"));
        // The search narrows the withdraw list to listings matching 学府.
        search(withdraw, R.id.search_et, "学府");
        waitFor(() -> !texts(shown).contains("道里区|安静小区南向三居 满五唯一")
                && texts(shown).contains("南岗区|学府名苑一居 投资首选"));
        // Check-all then withdraw takes offline only the houses the search left shown, so houses 1
        // and 8 stay online.
        click(withdraw, R.id.check_all_radio_btn);
        click(withdraw, R.id.house_operate);
        waitFor(withdraw::isFinishing);
        assertEquals("从惠买房下架成功！", toast());
        assertFalse(online(4));
        assertTrue(online(1) && online(8));
    }

    @Test
    public void houseSearchOpensItsResultsAndKeepsTheHistory() {
        signInAs("13800000001");
        MainActivity main = tab(1).get();
        click(main, R.id.house_search);
        Intent intent = started(main, SearchHouseActivity.class);
        assertEquals("used_house", intent.getStringExtra("house_type_key"));
        ActivityController<SearchHouseActivity> first = Robolectric.buildActivity(SearchHouseActivity.class, intent).setup();
        SearchHouseActivity searching = first.get();
        // A keyword of a single space counts as empty.
        search(searching, R.id.search_house_key, " ");
        assertEquals("请输入搜索关键字!", toast());
        // a used-house search stays in its history when the type changes to one without history
        search(searching, R.id.search_house_key, "安静");
        // The type is switched after a used-house search, and that search must still be kept in
        // the used-house history.
        click(searching, R.id.search_house_type_select);
        tap(popup(), "新房");
        View results = searching.findViewById(R.id.search_house_rl);
        search(searching, R.id.search_house_key, "南岗");
        waitFor(() -> texts(results).contains("南岗花园"));
        tap(results, "南岗花园");
        assertEquals("newHouseDetail/1", started(searching, CommonWebViewActivity.class).getStringExtra("url_key"));
        // History is saved when the screen pauses, under a key made of the agent's phone and the
        // house type.
        first.pause();
        waitFor(() -> GlobalSPUtils.getString("13800000001_new_house").contains("南岗花园"));
        // The used-house history holds only the earlier search, as a JSON array.
        assertEquals("[\"安静\"]", GlobalSPUtils.getString("13800000001_used_house"));

        // A second screen built from the same intent starts from the saved history.
        ActivityController<SearchHouseActivity> second = Robolectric.buildActivity(SearchHouseActivity.class, intent).setup();
        SearchHouseActivity again = second.get();
        View found = again.findViewById(R.id.search_house_rl);
        search(again, R.id.search_house_key, "安静");
        waitFor(() -> texts(found).contains("安静小区"));
        // The first result row shows the estate name followed by its count of houses.
        assertEquals(Arrays.asList("安静小区", "3"), texts(found).subList(0, 2));
        tap(found, "安静小区");
        Intent browse = started(again, ChooseSecondHouseActivity.class);
        assertEquals("安静小区", browse.getStringExtra("keyWord"));
        // getBooleanExtra defaults to true here, so the check passes only if the extra is present
        // and false.
        assertFalse(browse.getBooleanExtra("showCheckBox", true));

        // the used-house history is emptied; the new-house one comes back and keeps a further search
        View history = again.findViewById(R.id.search_history);
        // Cancelling the search shows the history, where the tapped result sits beside the typed
        // keyword.
        click(again, R.id.search_cancel);
        waitFor(() -> texts(history).containsAll(Arrays.asList("安静小区", "安静")));
        // Emptying the history clears only the current type; the new-house history still shows
        // after switching.
        click(again, R.id.empty_history);
        click(again, R.id.search_house_type_select);
        tap(popup(), "新房");
        waitFor(() -> texts(history).containsAll(Arrays.asList("南岗花园", "南岗")));
        search(again, R.id.search_house_key, "学府");
        waitFor(() -> texts(found).contains("学府名苑"));
        second.pause();
        // The later new-house search is added to the saved history on pause.
        waitFor(() -> GlobalSPUtils.getString("13800000001_new_house").contains("学府"));
    }

    /**
     * The shorter screen height means twenty history rows cannot fit, so the list must scroll.
     */
    @Test
    @Config(qualifiers = "h470dp")
    public void historyRowsDeletedFromAScrolledOrASingleRowListStayDeleted() {
        signInAs("13800000001");
        List<String> used = new ArrayList<>();
        // Twenty entries are written in the same JSON form the app saves, before the screen opens.
        for (int i = 0; i < 20; i++) {
            used.add("历史" + i);
        }
        GlobalSPUtils.putString("13800000001_used_house", new Gson().toJson(used));
        // The new-house history holds a single row, to test deleting the last one.
        GlobalSPUtils.putString("13800000001_new_house", new Gson().toJson(Collections.singletonList("南岗")));
        MainActivity main = tab(1).get();
        click(main, R.id.house_search);
        ActivityController<SearchHouseActivity> screen =
                Robolectric.buildActivity(SearchHouseActivity.class, started(main, SearchHouseActivity.class)).setup();
        RecyclerView history = screen.get().findViewById(R.id.search_history);
        waitFor(() -> texts(history).contains("历史0"));
        // scrolled to the end, the row at position 18 is far from the 18th child view of the list
        history.scrollToPosition(19);
        waitFor(() -> texts(history).contains("历史19"));
        // The row is found by its text, not by child index, so the delete hits the right entry
        // after scrolling.
        click(row(history, "历史18"), R.id.search_history_delete);
        // Only the deleted row goes; its neighbour stays.
        waitFor(() -> !texts(history).contains("历史18") && texts(history).contains("历史19"));

        click(screen.get(), R.id.search_house_type_select);
        tap(popup(), "新房");
        waitFor(() -> texts(history).contains("南岗"));
        click(row(history, "南岗"), R.id.search_history_delete);
        screen.pause();
        // Deleting the only row saves an empty JSON array on pause.
        waitFor(() -> "[]".equals(GlobalSPUtils.getString("13800000001_new_house")));
        // The deletion from the scrolled used-house list was saved too.
        assertFalse(GlobalSPUtils.getString("13800000001_used_house").contains("历史18"));
    }

    @Test
    public void secondHandPickerReturnsTheCheckedHousesWithinItsLimit() {
        signInAs("13800000001");
        // House 1 is checked in advance, more than one house may be chosen, and at most two.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseSecondHouseActivity.class)
                .putExtra("chooseList", (Serializable) Collections.singletonList(new HouseEntry(1, "安静小区")))
                .putExtra("chooseMore", true).putExtra("chooseLimit", 2);
        ChooseSecondHouseActivity picker = open(ChooseSecondHouseActivity.class, intent);
        View list = picker.findViewById(R.id.rl_house_list);
        waitFor(() -> texts(list).contains("安静小区南向三居 满五唯一"));
        // Sold listings are not offered in the picker.
        assertFalse("sold", texts(list).contains("中央公馆大平层"));

        // a check on a row that the filter below replaces no longer counts
        tap(list, "南岗花园高层三居");
        View filter = picker.findViewById(R.id.house_filter);
        filter(filter, "户型", "四室");
        tap(popup(), "确定");
        // No listing has four rooms, so the filtered list is empty.
        waitFor(() -> "没有找到符合筛选条件的房源".equals(toast()));
        click(picker, R.id.submit_tv);
        // Submitting from an empty list is refused.
        assertEquals("无数据可供选择", toast());
        tap(filter, "四室");
        // Resetting to 不限条件 brings back every listing.
        tap(popup(), "不限条件");
        waitFor(() -> texts(list).contains("南岗花园高层三居"));

        View preset = row(list, "安静小区南向三居 满五唯一");
        // The preset house shows as checked when its row is bound.
        assertTrue(((CheckBox) preset.findViewById(R.id.report_building_radio_btn)).isChecked());
        // The preset plus this house reach the limit of two, so the third tap is refused with a
        // toast.
        tap(list, "南岗花园高层三居");
        tap(list, "学府名苑一居 投资首选");
        assertEquals("选择的楼盘不能超过2个", toast());
        click(picker, R.id.submit_tv);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        @SuppressWarnings("unchecked")
        List<UsedHouseListEntry.ValBean> checked = (List<UsedHouseListEntry.ValBean>)
                shadowOf(picker).getResultIntent().getSerializableExtra("checkList");
        assertEquals(2, checked.size());
        // The preset house comes first, then the house checked after the filter; the check made
        // before the filter is not returned.
        assertEquals(Arrays.asList(1, 3), Arrays.asList(checked.get(0).houseId, checked.get(1).houseId));
    }

    @Test
    public void secondHandPickerKeepsItsSearchWhenFiltered() {
        signInAs("13800000001");
        ChooseSecondHouseActivity picker = open(ChooseSecondHouseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseSecondHouseActivity.class));
        View list = picker.findViewById(R.id.rl_house_list);
        waitFor(() -> texts(list).contains("南岗花园高层三居"));
        // The search keeps only the one-room 学府 listing.
        search(picker, R.id.search_et, "学府");
        waitFor(() -> texts(list).contains("学府名苑一居 投资首选") && !texts(list).contains("南岗花园高层三居"));
        // If the filter dropped the search, three-room listings would show. The empty-result toast
        // proves that the keyword still applies.
        filter(picker.findViewById(R.id.house_filter), "户型", "三室");
        tap(popup(), "确定");
        waitFor(() -> "没有找到符合筛选条件的房源".equals(toast()));
    }
}
