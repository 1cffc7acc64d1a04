/*
 * Shows the phone book as an alphabetically sectioned list and marks which numbers belong to users
 * of the app. The activity only hosts MobileContactFragment. The fragment reads the phone book
 * when its view is made, sorts it by section and then by name, and asks the server about the
 * numbers in batches of QUERY_BATCH. It starts again from the first contact when a view is created
 * with contacts, or when a friend request returns RESULT_OK. Typing in the search box rebuilds the
 * shown list from the full list, and ContactAdapter reads only the shown list, so filtering never
 * drops contacts from the full list.
 */
package com.yuntongxun.ecdemo.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alletix.MQ.R;
import com.alletix.MQ.activity.MQCircleAddBySearchActivity;
import com.alletix.MQ.core.activity.MQActivitySupport;
import com.alletix.MQ.core.http.HttpHelper;
import com.alletix.MQ.core.widget.MQConfirmDialog;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * 手机通讯录: 按字母排列的联系人, 哪些是本应用的用户, 加为好友
 */
public class MobileContactActivity extends MQActivitySupport implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_contact_activity);
        ((TextView) findViewById(R.id.activity_main_title)).setText(R.string.mobile_contact_title);
        findViewById(R.id.left_back_btn).setOnClickListener(this);
        // Adds the fragment only on a fresh start. After a recreation the fragment manager
        // restores the fragment itself, and adding another would put a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contact_container, new MobileContactFragment()).commit();
        }
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view given this listener, so any click closes the screen.
        finish();
    }

    public static class MobileContactFragment extends Fragment implements TextWatcher {

        /** 每次查询好友状态的手机号个数 */
        private static final int QUERY_BATCH = 20;
        /**
         * Holds 26 letters plus '#' at index 26, which collects every name that does not start
         * with A-Z. sectionOf, getView and getSections all index into this string.
         */
        private static final String SECTIONS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

        /** mode 不为 1 时点击选中的行 */
        static Collection<Integer> selectedPositions = new HashSet<Integer>();

        /** 1: 点击联系人查看详情; 其它: 多选 */
        int mode = 1;
        ListView listView;
        ContactAdapter adapter;
        SectionIndexer indexer;
        /**
         * Holds the full sorted phone book. It is final, and shown points at this same list until
         * the first search replaces it.
         */
        final List<ECContacts> contacts = new ArrayList<ECContacts>();
        /** 列表中显示的联系人: 名字与搜索框的输入匹配的(HangulInitialMatcher) */
        List<ECContacts> shown = contacts;
        /** 已查询好友状态的联系人个数 */
        int queriedCount;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.mobile_contact_fragment, container, false);
            // Loads the contacts before the adapter is made, so the adapter's first getCount
            // already sees them.
            loadContacts();
            adapter = new ContactAdapter();
            indexer = adapter;
            listView = (ListView) view.findViewById(R.id.address_contactlist);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ContactItemClickListener(this));
            ((BladeView) view.findViewById(R.id.indexer_view))
                    .setOnLetterSelectedListener(new SectionLetterListener(this));
            view.findViewById(R.id.add_btn).setOnClickListener(new AddContactClickListener(this));
            ((EditText) view.findViewById(R.id.et_search)).addTextChangedListener(this);
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // findViewById here goes through getView(), which is only set once onCreateView has
            // returned. The reset makes each new view ask about the whole list from the first
            // contact. With no contacts there is nothing to ask, so the loading tips are hidden
            // here.
            queriedCount = 0;
            if (contacts.isEmpty()) {
                findViewById(R.id.loading_tips_area).setVisibility(View.GONE);
            } else {
                queryFriendStatus();
            }
        }

        /**
         * 读手机通讯录中有号码的联系人, 按字母排序
         */
        private void loadContacts() {
            contacts.clear();
            // The Phone table has one row per number, so a person with two numbers appears twice
            // with the same contact id. The column indexes 0, 1 and 2 below follow this projection
            // order.
            Cursor cursor = getActivity().getContentResolver().query(Phone.CONTENT_URI,
                    new String[] {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        ECContacts contact = new ECContacts(String.valueOf(cursor.getLong(0)));
                        // Replaces a missing name with an empty string, so the comparator and
                        // sectionOf can call methods on getNickname() without a null check.
                        contact.setNickname(cursor.getString(1) == null ? "" : cursor.getString(1));
                        // Strips spaces and hyphens before the number is stored and later sent to
                        // the server. For example, "138 0000-0001" becomes "13800000001".
                        contact.setPhoneNumber(String.valueOf(cursor.getString(2)).replaceAll("[\\s-]", ""));
                        contacts.add(contact);
                    }
                } finally {
                    cursor.close();
                }
            }
            Collections.sort(contacts, new Comparator<ECContacts>() {
                @Override
                public int compare(ECContacts lhs, ECContacts rhs) {
                    // Orders first by section, then by name ignoring case. For example, "bob"
                    // (section 1) minus "Anna" (section 0) gives 1, so Anna comes first; "andy"
                    // and "Anna" share section 0 and fall to the name comparison.
                    int bySection = sectionOf(lhs) - sectionOf(rhs);
                    return bySection != 0 ? bySection : lhs.getNickname().compareToIgnoreCase(rhs.getNickname());
                }
            });
        }

        /** 名字首字母在 SECTIONS 中的位置, 不是字母的为 '#' */
        static int sectionOf(ECContacts contact) {
            String name = contact.getNickname();
            // An empty name gives -1. Otherwise the first character is upper-cased and looked up,
            // so "bob" gives 'B', which is index 1.
            int section = name.length() == 0 ? -1 : SECTIONS.indexOf(Character.toUpperCase(name.charAt(0)));
            // Both "not found" (-1) and '#' itself map to 26. For example, a name starting with
            // '9' lands in the '#' section.
            return section < 0 || section == SECTIONS.length() - 1 ? SECTIONS.length() - 1 : section;
        }

        public View findViewById(int id) {
            return getView().findViewById(id);
        }

        /**
         * 向服务器查询下一批联系人的好友状态, 结果由 FriendStatusCallback 写入联系人并继续查询
         */
        void queryFriendStatus() {
            // Takes the next slice of at most QUERY_BATCH contacts. With 45 contacts, successive
            // calls cover 0-20, 20-40 and 40-45.
            int end = Math.min(queriedCount + QUERY_BATCH, contacts.size());
            StringBuilder mobiles = new StringBuilder();
            for (int i = queriedCount; i < end; i++) {
                if (mobiles.length() > 0) {
                    mobiles.append(',');
                }
                mobiles.append(contacts.get(i).getPhoneNumber());
            }
            // Advances the count before the request goes out, so the next call starts right after
            // this batch.
            queriedCount = end;
            RequestParams params = new RequestParams();
            // Sends the whole batch as one "mobile" parameter of comma-joined numbers, such as
            // "13800000001,13900000002".
            params.addQueryStringParameter("mobile", mobiles.toString());
            HttpHelper.getWithParams("http://203.0.113.10/mUserServlet?action=mfindByMobile", params,
                    new FriendStatusCallback(this));
        }

        /**
         * 点击联系人旁的添加按钮: 填写验证信息, 由 FriendRequestDialogListener 打开加好友页
         */
        void handleContactClick(ECContacts contact) {
            // Hands the contact's friendInfo to the dialog's listener. The friend lookup sets
            // friendInfo together with the status.
            MQConfirmDialog.newInstanceWithHint(getString(R.string.notice_add_security_confirm),
                    getString(R.string.cancel), getString(R.string.next_step), getString(R.string.input_confirm_hint_text),
                    false, new FriendRequestDialogListener(this, contact.getFriendInfo()))
                    .show(getFragmentManager(), "addConfirmDialog");
        }

        /**
         * Overwrites the activity title set in onCreate with the mobile_contact_selected text,
         * formatted with the count.
         */
        void updateSelectedCount(int count) {
            ((TextView) getActivity().findViewById(R.id.activity_main_title))
                    .setText(getString(R.string.mobile_contact_selected, count));
        }

        /**
         * EditConfigureActivity 返回输入的手机号(请求码 10): 按手机号查找用户;
         * 加好友页发出了请求(请求码 1000): 重新查询好友状态
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Reads the number EditConfigureActivity returned under "result". Only RESULT_OK
            // counts, because leaving that screen by back sets no result.
            if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(getActivity(), MQCircleAddBySearchActivity.class);
                intent.putExtra("type", MQCircleAddBySearchActivity.SEARCH_BY_KEYWORDS);
                intent.putExtra("keywords", data.getStringExtra("result"));
                startActivity(intent);
            } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
                // Starts again from the first contact so the whole list is asked about anew after
                // a friend request has gone out.
                queriedCount = 0;
                queryFriendStatus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Matches against the full list rather than the current shown list, so deleting
            // characters widens the results again. The input is trimmed before each match.
            List<ECContacts> matched = new ArrayList<ECContacts>();
            for (ECContacts contact : contacts) {
                if (HangulInitialMatcher.matchesInitials(contact.getDisplayName(), s.toString().trim())) {
                    matched.add(contact);
                }
            }
            // Replaces only shown; the full contacts list and its order stay as they were.
            shown = matched;
            adapter.notifyDataSetChanged();
        }

        /**
         * Keeps the row's views, looked up once when the row is inflated and reused while the view
         * is recycled.
         */
        static class ContactViewHolder {
            final MobileContactFragment fragment;
            final TextView catalogView;
            final TextView nameView;
            final TextView numberView;
            final Button operationButton;

            ContactViewHolder(MobileContactFragment fragment, View view) {
                this.fragment = fragment;
                catalogView = (TextView) view.findViewById(R.id.contactitem_catalog);
                nameView = (TextView) view.findViewById(R.id.contact_nameTv);
                numberView = (TextView) view.findViewById(R.id.contact_numer);
                operationButton = (Button) view.findViewById(R.id.contact_operation_btn);
            }
        }

        /**
         * 联系人列表, 以 SECTIONS 的字母分段; 每段第一行显示字母; 是用户而非好友(状态 -1)的可添加
         */
        class ContactAdapter extends BaseAdapter implements SectionIndexer {

            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public ECContacts getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ContactViewHolder holder;
                if (view == null) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.mobile_contact_item, parent, false);
                    holder = new ContactViewHolder(MobileContactFragment.this, view);
                    view.setTag(holder);
                } else {
                    holder = (ContactViewHolder) view.getTag();
                }
                ECContacts contact = getItem(position);
                int section = getSectionForPosition(position);
                // Shows the letter header only on the first row of each section. With shown
                // sections [0, 0, 1], positions 0 and 2 show "A" and "B", and position 1 hides its
                // header.
                boolean first = position == 0 || getSectionForPosition(position - 1) != section;
                holder.catalogView.setVisibility(first ? View.VISIBLE : View.GONE);
                holder.catalogView.setText(String.valueOf(SECTIONS.charAt(section)));
                holder.nameView.setText(contact.getDisplayName());
                holder.numberView.setText(contact.getPhoneNumber());
                // Shows the add button only for status -1.
                holder.operationButton.setVisibility(contact.getFriendStatus() == -1 ? View.VISIBLE : View.GONE);
                // Makes a new listener on each bind, because a recycled view keeps its holder
                // while its row's contact changes.
                holder.operationButton.setOnClickListener(new ContactClickListener(holder, contact));
                return view;
            }

            @Override
            public Object[] getSections() {
                // Splits between every character, giving 27 one-character strings from "A" to "#".
                // The (?!^) lookahead stops a split before the first character.
                return SECTIONS.split("(?!^)");
            }

            /** 该字母第一个联系人的位置, 没有时为 -1 */
            @Override
            public int getPositionForSection(int section) {
                // Returns the first match of a linear scan. The first match is the section's start
                // because shown keeps the sorted order of contacts.
                for (int i = 0; i < shown.size(); i++) {
                    if (sectionOf(shown.get(i)) == section) {
                        return i;
                    }
                }
                return -1;
            }

            @Override
            public int getSectionForPosition(int position) {
                // Works the section out from the name each time; no section is stored on the
                // contact.
                return sectionOf(shown.get(position));
            }
        }
    }
}
