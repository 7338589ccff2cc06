/*
 * Course search screen that shows a list of hot courses, runs a course-name search on every text
 * change, and keeps a history of opened courses as tags. Opening a course from either list records
 * its name and id with saveHistory, redraws the tags with setspq and starts CourseDetailsActivity
 * with the course id. Names and ids live in two SharedPreferences files as comma-terminated
 * strings whose positions must match, since a tag click looks up the id at the tag's position.
 * Network replies reach sucecess, which tells the hot-course reply from the search reply by bean
 * type.
 */
package com.cyritix.netschool.view.activity.Live;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyritix.netschool.R;
import com.cyritix.netschool.app.MApplication;
import com.cyritix.netschool.base.mvp_no_dagger.BaseActivity;
import com.cyritix.netschool.bean.DserchBean;
import com.cyritix.netschool.bean.SechBean;
import com.cyritix.netschool.utils.MapUtlis;
import com.cyritix.netschool.view.adapter.MySerchadapter;
import com.cyritix.netschool.view.adapter.MySerchadapter1;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SerchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container for the search results; shown only when the last search returned courses, and
     * hidden again when the search box is emptied.
     */
    private RelativeLayout resecha;
    /**
     * History section; hidden when nothing is stored or after clearing, and made visible again
     * each time a course is opened.
     */
    private RelativeLayout rela;
    private ImageView serch;
    private ImageView shandiao;
    private ImageView back;
    private EditText ed_shaoppingname;
    private RelativeLayout adc;
    private TextView btn;
    private TextView ls;
    MySerchadapter ma;
    MySerchadapter1 ma1;
    private RecyclerView recycelview2;
    /**
     * id_flowlayout and mFlowLayout are looked up from the same view id, so both refer to one tag
     * view.
     */
    private TagFlowLayout id_flowlayout;
    TagAdapter<String> tagAdapter;
    private TagFlowLayout mFlowLayout;
    private RecyclerView recys;
    NestedScrollView rescroll;
    /**
     * History names are kept under this key in the PREFERENCE_NAME file, and the matching course
     * ids under SEARCH_HISTORY1 in the PREFERENCE_NAME1 file; several methods below use the same
     * file names as string literals.
     */
    private static final String SEARCH_HISTORY = "linya_history";
    private static final String SEARCH_HISTORY1 = "lsID";
    private static final String PREFERENCE_NAME = "superservice_ly";
    private static final String PREFERENCE_NAME1 = "ID";

    /**
     * Hot courses from the selectHeatCourse reply; sucecess appends to it, so initData clears it
     * before each request.
     */
    ArrayList<SechBean.ListBean> list = new ArrayList<>();
    /**
     * Current search results; each successful search reply replaces the whole content.
     */
    ArrayList<DserchBean.CourseListBean> courseListBeans = new ArrayList<>();

    ImageView clos;

    @Override
    public int initlayout() {
        return R.layout.activity_serch;
    }

    @Override
    public void initview() {
        clos = findViewById(R.id.clos);
        resecha = (RelativeLayout) findViewById(R.id.resecha);
        rescroll = findViewById(R.id.rescroll);
        back = findViewById(R.id.back);
        rela = findViewById(R.id.rela);
        serch = findViewById(R.id.serch);
        ed_shaoppingname = findViewById(R.id.ed_shaoppingname);
        adc = findViewById(R.id.adc);
        btn = findViewById(R.id.btn);
        recycelview2 = findViewById(R.id.recycelview2);
        recys = findViewById(R.id.recys);
        btn.setOnClickListener(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        mFlowLayout.setOnClickListener(this);
        ls = findViewById(R.id.ls);
        ls.setOnClickListener(this);
        shandiao = findViewById(R.id.shandiao);
        shandiao.setOnClickListener(this);
        id_flowlayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        id_flowlayout.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initdata() {
        // Builds the history tags from what is already stored, before any course has been opened
        // on this screen.
        setspq();
        recycelview2.setLayoutManager(new LinearLayoutManager(this));
        recys.setLayoutManager(new LinearLayoutManager(this));
        initData();
        // The adapters keep references to these lists, so the lists must be changed in place and
        // followed by a notify call rather than reassigned.
        ma = new MySerchadapter(list, this);
        recycelview2.setAdapter(ma);
        ma.setOnItmClick(new MySerchadapter.OnItmClick() {
            @Override
            public void setData(int position) {
                // Whitespace is stripped before saving so the same course is stored in one form.
                // Both histories are de-duplicated by course id so their positions stay in step.
                saveHistory(list.get(position).getCourseName(), list.get(position).getId() + "");
                // Rebuilds the tag adapter so the newly opened course appears as the first tag.
                setspq();
                // setspq only ever hides the history section, so it is shown here once an entry
                // exists.
                rela.setVisibility(View.VISIBLE);
                Intent intent = new Intent(SerchActivity.this, CourseDetailsActivity.class);

                intent.putExtra("id", list.get(position).getId());

                startActivity(intent);
            }
        });

    }

    @Override
    public void initlisenter() {

        // Emptying the box also fires afterTextChanged with length 0, which clears the old
        // results.
        clos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_shaoppingname.setText(null);
            }
        });

        ma1 = new MySerchadapter1(courseListBeans, this);

        recys.setAdapter(ma1);
        // Same flow as the hot-course list, but positions index into courseListBeans.
        ma1.setOnItmClick(new MySerchadapter1.OnItmClicks() {
            @Override
            public void setData(int position) {

                saveHistory(courseListBeans.get(position).getCourseName(), courseListBeans.get(position).getId() + "");
                setspq();
                rela.setVisibility(View.VISIBLE);
                Intent intent = new Intent(SerchActivity.this, CourseDetailsActivity.class);

                intent.putExtra("id", courseListBeans.get(position).getId());

                startActivity(intent);
            }
        });
        ed_shaoppingname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // A request goes out for every change that leaves text, so typing "java" sends
                // four searches, for "j", "ja", "jav" and "java".
                if (s.length() > 0) {
                    clos.setVisibility(View.VISIBLE);
                    getData();
                } else if (s.length() == 0) {
                    clos.setVisibility(View.INVISIBLE);
                    courseListBeans.clear();
                    ma1.notifyDataSetChanged();
                    resecha.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void persenter() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn:
                finish();
                break;
            // Clears both stored lists together so names and ids stay aligned; each delete call
            // also rebuilds the tags.
            case R.id.shandiao:
                rela.setVisibility(View.GONE);
                delete();
                delete1();
                break;
        }

    }


    /**
     * Moves historyStr to the front of the stored name list, dropping an earlier equal entry and
     * keeping at most eight. split returns at least one element, so with nothing stored the list
     * is [""] and saving "x" writes "x,,", which reads back as ["x"] because split drops trailing
     * empty strings. With "a,b," stored, saving "b" gives ["b","a"] and writes "b,a,".
     */
    public static void saveSearchHistory(String historyStr) {
        //保存搜索历史
        SharedPreferences preferences = MApplication.getContexta().getSharedPreferences("superservice_ly", Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(historyStr)) {
            return;
        }
        String searchHistoryStr = preferences.getString(SEARCH_HISTORY, "");
        String[] searchHistoryArray = searchHistoryStr.split(",");
        List<String> list = new ArrayList<>(Arrays.asList(searchHistoryArray));
        SharedPreferences.Editor editor = preferences.edit();
        //判断是否已经保存过该搜索记录，如果保存过就删除之前的
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String data = list.get(i);
                if (historyStr.equals(data)) {
                    list.remove(i);
                    break;
                }
            }
            list.add(0, historyStr);
            //最多保存八条历史记录
            if (list.size() > 8) {
                list.remove(list.size() - 1);
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i) + ",";
                builder.append(s);
            }
            editor.putString(SEARCH_HISTORY, builder.toString());
            editor.commit();
        } else {
            editor.putString(SEARCH_HISTORY, historyStr + ",");
            editor.commit();
        }
    }





    /**
     * Same move-to-front and eight-entry limit for the id list in the "ID" file; unlike
     * saveSearchHistory it does not skip an empty string.
     */
    public static void saveSearchHistory1(String historyStr) {
        //保存搜索历史
        SharedPreferences preferences = MApplication.getContexta().getSharedPreferences("ID", Context.MODE_PRIVATE);

        String searchHistoryStr = preferences.getString(SEARCH_HISTORY1, "");

        String[] searchHistoryArray = searchHistoryStr.split(",");

        List<String> list = new ArrayList<>(Arrays.asList(searchHistoryArray));

        SharedPreferences.Editor editor = preferences.edit();

        //判断是否已经保存过该搜索记录，如果保存过就删除之前的
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String data = list.get(i);
                if (historyStr.equals(data)) {
                    list.remove(i);
                    break;
                }
            }
            list.add(0, historyStr);

            //最多保存八条历史记录
            if (list.size() > 8) {
                list.remove(list.size() - 1);
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i) + ",";
                builder.append(s);
            }
            editor.putString(SEARCH_HISTORY1, builder.toString());
            editor.commit();
        } else {
            editor.putString(SEARCH_HISTORY1, historyStr + ",");
            editor.commit();
        }
    }

    /**
     * Records an opened course in both histories in one step, keeping each name at the same
     * position as its id. Commas are removed from the name because they separate entries in the
     * stored string. Example: names ["A","B"] and ids ["7","3"], saving ("B","3") finds index 1,
     * removes it from both lists, then prepends, storing "B,A," and "3,7,".
     */
    private static void saveHistory(String name, String id) {
        name = replaceBlank(name).replace(",", "");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        List<String> names = getSearchHistory();
        List<String> ids = getSearchHistory1();
        int i = ids.indexOf(id);
        // The size check prevents removing an index from names that only exists in the longer id
        // list, which would throw.
        if (i >= 0 && i < names.size()) {
            names.remove(i);
            ids.remove(i);
        }
        names.add(0, name);
        ids.add(0, id);
        // Only the first eight entries of each list are written, each string ending in a comma
        // like those written by saveSearchHistory.
        MApplication.getContexta().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putString(SEARCH_HISTORY, TextUtils.join(",", names.subList(0, Math.min(8, names.size()))) + ",").commit();
        MApplication.getContexta().getSharedPreferences(PREFERENCE_NAME1, Context.MODE_PRIVATE).edit()
                .putString(SEARCH_HISTORY1, TextUtils.join(",", ids.subList(0, Math.min(8, ids.size()))) + ",").commit();
    }

    /**
     * Returns the stored names newest first. An absent or empty value splits into [""], which is
     * turned into an empty list so callers can test size() == 0.
     */
    public static List<String> getSearchHistory() {
        //获取搜索历史
        SharedPreferences preferences = MApplication.getContexta().getSharedPreferences("superservice_ly", Context.MODE_PRIVATE);

        String searchHistoryStr = preferences.getString(SEARCH_HISTORY, "");

        String[] searchHistoryArray = searchHistoryStr.split(",");

        List<String> list = new ArrayList<>(Arrays.asList(searchHistoryArray));
        if (list.size() == 1 && list.get(0).equals("")) {
            list.clear();
        }
        return list;
    }

    /**
     * Same as getSearchHistory for the course ids; entries are strings, and setspq parses them as
     * int.
     */
    public static List<String> getSearchHistory1() {
        //获取搜索历史
        SharedPreferences preferences = MApplication.getContexta().getSharedPreferences("ID", Context.MODE_PRIVATE);

        String searchHistoryStr = preferences.getString(SEARCH_HISTORY1, "");

        String[] searchHistoryArray = searchHistoryStr.split(",");

        List<String> list = new ArrayList<>(Arrays.asList(searchHistoryArray));
        if (list.size() == 1 && list.get(0).equals("")) {
            list.clear();
        }
        return list;
    }

    @Override
    public void sucecess(Object t) {

        // Hot-course reply: only status "0" is used, and its courses are added after any already
        // in the list.
        if (t instanceof SechBean) {
            SechBean bean = (SechBean) t;
            if (bean.getStatus().equals("0")) {
                list.addAll(bean.getList());
                ma.notifyDataSetChanged();
            }
        }

        // A search reply with status "0" replaces the results; an empty result hides the results
        // panel and shows a short "no matching content" message.
        if (t instanceof DserchBean) {
            DserchBean bean = (DserchBean) t;
            if (bean.getStatus().equals("0")) {
                courseListBeans.clear();
                courseListBeans.addAll(bean.getCourseList());
                ma1.notifyDataSetChanged();
                if (bean.getCourseList().size() == 0) {
                    resecha.setVisibility(View.GONE);
                    Toast.makeText(this, "没有符合的内容", Toast.LENGTH_SHORT).show();
                }else {
                    resecha.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void error(String ex) {

    }


    /**
     * Requests the first page of up to ten hot courses; the reply arrives in sucecess as a
     * SechBean.
     */
    private void initData() {
        list.clear();
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "selectHeatCourse");
        map.put("page", "1");
        map.put("limit", "10");
        persenterimpl.posthttp("", map, SechBean.class);
    }


    //点击删除历史记录
    public void delete() {
        // Clears the name history by writing an empty string, which getSearchHistory reads back as
        // an empty list, then redraws the tags. The list is cleared before the loop, so the
        // builder stays empty.
        SharedPreferences preferences = MApplication.getContexta().getSharedPreferences("superservice_ly", Context.MODE_PRIVATE);
        String searchHistoryStr = preferences.getString(SEARCH_HISTORY, "");

        String[] searchHistoryArray = searchHistoryStr.split(",");

        List<String> list = new ArrayList<>(Arrays.asList(searchHistoryArray));
        list.clear();

        SharedPreferences.Editor editor = preferences.edit();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i) + ",";
            builder.append(s);
        }
        editor.putString(SEARCH_HISTORY, builder.toString());
        editor.commit();
        setspq();

    }


    //点击删除历史记录
    public void delete1() {
        // Same clearing for the id history in the "ID" file.
        SharedPreferences preferences = MApplication.getContexta().getSharedPreferences("ID", Context.MODE_PRIVATE);
        String searchHistoryStr = preferences.getString(SEARCH_HISTORY1, "");

        String[] searchHistoryArray = searchHistoryStr.split(",");

        List<String> list = new ArrayList<>(Arrays.asList(searchHistoryArray));
        list.clear();

        SharedPreferences.Editor editor = preferences.edit();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i) + ",";
            builder.append(s);
        }
        editor.putString(SEARCH_HISTORY1, builder.toString());
        editor.commit();
        setspq();

    }

    /**
     * Rebuilds the tag view from the stored names, reading the preferences again for each tag it
     * draws. It hides the history section when nothing is stored but never shows it; callers do
     * that.
     */
    public void setspq() {
        if (getSearchHistory().size() == 0) {
            rela.setVisibility(View.GONE);
        }

        tagAdapter =
                new TagAdapter<String>(getSearchHistory()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String moredata) {
                        TextView tv = (TextView) LayoutInflater.from(SerchActivity.this).inflate(R.layout.tv,
                                mFlowLayout, false);
                        if (getSearchHistory().size() != 0) {
                            tv.setText(getSearchHistory().get(position));
                        } else {
                            tv.setText("");
                        }
                        return tv;
                    }
                };
        mFlowLayout.setAdapter(tagAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(SerchActivity.this, CourseDetailsActivity.class);
                // The tag position is used as an index into the id list, so this works only while
                // both lists hold entries in the same order, and the id found must parse as an
                // int.
                intent.putExtra("id", Integer.parseInt(getSearchHistory1().get(position)));
                startActivity(intent);
                return false;
            }
        });
        tagAdapter.notifyDataChanged();
    }

    private void submit() {
    }


    private void getData() {

        // Searches by the current box text; the large limit asks for all matches on one page.
        HashMap mMap = MapUtlis.Map();
        mMap.put("service", "query_course_list");
        mMap.put("courseName", "" + ed_shaoppingname.getText().toString());
        mMap.put("page", "1");
        mMap.put("limit", "10000");
        persenterimpl.posthttp("", mMap, DserchBean.class);
    }

    /**
     * Removes every whitespace character, e.g. " Java  101\n" becomes "Java101"; null gives an
     * empty string.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
