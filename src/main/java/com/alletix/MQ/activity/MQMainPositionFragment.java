/*
 * Shows a pull-to-refresh list of shared job positions and rebuilds it from a JSON request. Once
 * the activity is created the list starts a refresh, and the list calls back into onRefresh
 * because this fragment is its PullRefreshListener. loadPositions turns each JSON entry into a
 * user/position/company object graph and refills the single positions list that the adapter was
 * built on. onDataChanged then tells the adapter to redraw. A static getInstance hands out one
 * lazily created fragment, and page start and end are reported to analytics on resume and pause.
 */
package com.alletix.MQ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.alletix.MQ.R;
import com.alletix.MQ.adapter.UserPositionAdapter;
import com.alletix.MQ.appFramework.http.JsonHttpClient;
import com.alletix.MQ.core.fragment.MQFragment;
import com.alletix.MQ.core.widget.pullToRefresh.PullToRefreshListView;
import com.alletix.MQ.core.widget.pullToRefresh.RefreshableListView;
import com.alletix.MQ.entity.MQCompanyHRInfo;
import com.alletix.MQ.entity.MQCompanyInfo;
import com.alletix.MQ.entity.MQSimplePositionInfo;
import com.alletix.MQ.entity.MQUserPositionInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class MQMainPositionFragment extends MQFragment implements RefreshableListView.PullRefreshListener {

    private PullToRefreshListView listView;

    UserPositionAdapter adapter;
    /**
     * The adapter is built on this exact list object, so loadPositions clears and refills it in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<MQUserPositionInfo> positions = new ArrayList<MQUserPositionInfo>();

    @ViewInject(R.id.iv_unread)
    private ImageView unreadImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mq_circle_position_layout, container, false);
        // Binds the @ViewInject field and the @OnClick method to the inflated view, so it must run
        // after inflate and before unreadImage is used.
        ViewUtils.inject(this, view);

        listView = (PullToRefreshListView) view.findViewById(R.id.lv_pull_to_refresh);
        adapter = new UserPositionAdapter(positions, getActivitySupport());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PositionItemClickListener(this));
        // Registering this fragment here is what routes the list's refresh and data-changed
        // callbacks to onRefresh and onDataChanged.
        listView.setPullRefreshListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (listView != null) {
            // Triggers the first load through the refresh listener set in onCreateView; the null
            // check covers a fragment whose view was never created.
            listView.startRefresh();
        }
    }

    @Override
    public void onDataChanged() {
        // The adapter reads the shared positions list, so this redraws whatever loadPositions last
        // put into it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadPositions();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Blocks on the request, then replaces the list only when errCode is 0 and "data" is a
     * non-empty array. A non-zero errCode, a missing array or an empty array all leave the
     * previous items in place.
     */
    private void loadPositions() {
        try {
            JSONObject obj = JsonHttpClient.requestJson(HttpRequest.HttpMethod.GET,
                    "http://203.0.113.12/mShareServlet?action=mdirShare", null);
            LogUtils.i("position obj = " + obj);
            // optInt returns 0 for a missing key, so a response without "errCode" is treated as
            // success.
            if (obj.optInt("errCode") == 0) {
                JSONArray array = obj.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    // Clearing happens only after a non-empty array is confirmed. If getJSONObject
                    // throws partway through, the list keeps only the entries parsed before the
                    // failure.
                    positions.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject objData = array.getJSONObject(i);
                        MQUserPositionInfo userPositionInfo = new MQUserPositionInfo();
                        MQSimplePositionInfo positionInfo = new MQSimplePositionInfo();
                        MQCompanyInfo companyInfo = new MQCompanyInfo();
                        // Each of "user", "job" and "company" is optional; a missing section
                        // leaves the matching object with its defaults.
                        JSONObject userObj = objData.optJSONObject("user");
                        JSONObject jobObj = objData.optJSONObject("job");
                        JSONObject companyObj = objData.optJSONObject("company");
                        if (userObj != null) {
                            userPositionInfo.setNickname(userObj.optString("nickname"));
                            userPositionInfo.setAlias(userObj.optString("alias"));
                        }
                        if (companyObj != null) {
                            // advertisePic is read from the entry object itself, not from the
                            // nested company object.
                            companyInfo.setAdvertisePic(objData.optString("advertisePic",""));
                            companyInfo.setUserId(companyObj.optInt(""));
                            companyInfo.setCity(companyObj.optString("city", ""));
                            companyInfo.setAddress(companyObj.optString("address", ""));
                            companyInfo.setField(companyObj.optString("field", ""));
                            companyInfo.setId(companyObj.optInt("companyId"));
                            companyInfo.setName(companyObj.optString("company", ""));
                            companyInfo.setNature(companyObj.optString("nature", ""));
                            companyInfo.setScale(companyObj.optString("scale", ""));
                            // Dots become hyphens, so a label "a.b.c" is stored as "a-b-c".
                            companyInfo.setLabel(companyObj.optString("label", "").replace('.','-'));

                            MQCompanyHRInfo companyHRInfo = new MQCompanyHRInfo();
                            companyHRInfo.setEmployNum(companyObj.optInt("employNum", 0));
                            companyHRInfo.setIntroduce(companyObj.optString("hrIntroduce", ""));
                            companyHRInfo.setLinkName(companyObj.optString("name", ""));
                            companyInfo.setHrInfo(companyHRInfo);

                            companyInfo.setIconUrl(companyObj.optString("iconUrl",""));
                            companyInfo.setProfile(companyObj.optString("profile",""));

                        }
                        if (jobObj != null) {
                            // Removes every backslash, so an escaped "\/" in the share link
                            // becomes "/".
                            positionInfo.setShareJobUrl(jobObj.optString("shareJob", "").replace("\\", ""));
                            positionInfo.setApplyingStatus(jobObj.optInt("applyingStatus", 0));
                            positionInfo.setFavoriteStatus(jobObj.optInt("favoriteStatus", 0));
                            positionInfo.setViewStatus(jobObj.optInt("viewStatus", 0));

                            positionInfo.setDescription(jobObj.optString("description", ""));
                            positionInfo.setId(jobObj.optString("jobId", ""));
                            positionInfo.setPositionName(jobObj.optString("position", ""));
                            positionInfo.setSalary(jobObj.optString("salary", ""));
                            positionInfo.setCity(jobObj.optString("workCity", ""));
                            positionInfo.setDate(jobObj.optString("releaseDate", ""));
                            // The company is attached only through the position, so company data
                            // parsed for an entry without a "job" object is not kept.
                            positionInfo.setCompany(companyInfo);
                        }
                        userPositionInfo.setPosition(positionInfo);
                        // Every array element adds exactly one item, even if all three sections
                        // were missing.
                        positions.add(userPositionInfo);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error is only printed; the caller gets no signal and the list keeps what was
            // added so far.
            e.printStackTrace();
        }
    }

    /**
     * Holds the one fragment returned by getInstance; the lazy check is not synchronized.
     */
    private static MQMainPositionFragment instance = null;

    public static MQMainPositionFragment getInstance() {
        if (instance == null) {
            instance = new MQMainPositionFragment();
        }
        return instance;
    }

    @OnClick(R.id.company_item_layout)
    private void openPositionList(View view){
        startActivity(new Intent(getActivitySupport(),MQPositionListActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted once.
        com.umeng.analytics.MobclickAgent.onPageStart("mainposition");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("mainposition");
    }
}
