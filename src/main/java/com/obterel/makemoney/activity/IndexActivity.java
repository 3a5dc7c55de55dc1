/*
 * Builds a four-tab home screen: one FragmentMakeMoneyOne list page plus three
 * FragmentMakeMoneyTwo pages, each created with a different MakeMoneyParse type, paged by a
 * ViewPager and linked to a CommonTabLayout that uses inflated custom tab views. init calls
 * initData first, so fragmentList, customViews and customTexts are filled before they are handed
 * to the adapter and the tab layout. strArray sets the tab count, the titles and the offscreen
 * cache limit, so its length must match the four fragments built. Selecting a tab updates the
 * screen title and recolors the labels through customTexts.
 */
package com.obterel.makemoney.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obterel.makemoney.R;
import com.obterel.makemoney.adapter.TabPageAdapter;
import com.obterel.makemoney.base.BaseActivity;
import com.obterel.makemoney.fragment.FragmentMakeMoneyOne;
import com.obterel.makemoney.fragment.FragmentMakeMoneyTwo;
import com.obterel.makemoney.parse.MakeMoneyParse;
import com.peltetor.collectionlibrary.customview.tablayout.CommonTabLayout;
import com.peltetor.collectionlibrary.customview.tablayout.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends BaseActivity {

    @BindView(R.id.customTabView)
    CommonTabLayout customTabView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    //定义一个数组存放选项卡的文本内容
    private String[] strArray = {"网赚项目", "网赚推广", "游戏试玩", "网赚攻略"};
    //定义一个frgment容器，用来存放frgment页面
    private List<Fragment> fragmentList = new ArrayList<>();
    //用来存放自定义view的容器
    private List<View> customViews = new ArrayList<>();
    /**
     * Holds the tab label TextViews in tab order, so index i matches strArray[i] and setTextColor
     * can recolor them by position.
     */
    private List<TextView> customTexts = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void init() {

        //初始化页面和自定义tab view
        initData();
        //初始化viewpager的容器
        TabPageAdapter indexPagerAdapter = new TabPageAdapter(getSupportFragmentManager(), strArray, fragmentList);
        //给viewpager设置适配器
        viewPager.setAdapter(indexPagerAdapter);
        //给tablayout设置自定义的view容器
        customTabView.setCustomViews(customViews);
        //将tabayout与viewpager关联并重新刷新绘制
        customTabView.setupWithViewPager(viewPager);
        //设置缓存页面，保证viewpager在滑动时不会重新加载实例化
        viewPager.setOffscreenPageLimit(strArray.length);
        customTabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setTitleContent(strArray[position]);
                setTextColor(position);
            }
        });
        // The first tab is the one preselected in initData, so its title is set directly here to
        // match it at start.
        setTitleContent(strArray[0]);
    }

    private void initData() {
        Fragment fragmentOne = new FragmentMakeMoneyOne();//第一个页面为list列表
        fragmentList.add(fragmentOne);
        // The three passes map i to TYPE_TWO, TYPE_THREE and TYPE_FOUR, so fragmentList indices 1
        // to 3 line up with tab titles 1 to 3.
        for (int i = 0; i < 3; i++) {
            Fragment fragment;//其余为FragmentMakeMoneyTwo页面
            if (i == 0) {
                fragment = FragmentMakeMoneyTwo.getInstance(MakeMoneyParse.TYPE_TWO);
            } else if (i == 1) {
                fragment = FragmentMakeMoneyTwo.getInstance(MakeMoneyParse.TYPE_THREE);
            } else {
                fragment = FragmentMakeMoneyTwo.getInstance(MakeMoneyParse.TYPE_FOUR);
            }
            fragmentList.add(fragment);
        }
        // Builds one custom view per title; each is inflated with a null parent and then collected
        // into customViews.
        for (int i = 0; i < strArray.length; i++) {
            //获取自定义view
            View v = LayoutInflater.from(this).inflate(R.layout.custom_tab_view, null);
            //获取图片控件
            ImageView iv = v.findViewById(R.id.iv_tab_icon);
            //获取文本控件
            TextView text = v.findViewById(R.id.tabText);
            customTexts.add(text);
            text.setText(strArray[i]);  //设置tab要显示的文本
            // Every label starts grey; case 0 then overrides its own label to the theme color, so
            // only the first tab starts highlighted.
            customTexts.get(i).setTextColor(getResources().getColor(R.color.common_secondary_font2));
            //根据位置设置不同的图标
            switch (i) {
                case 0:
                    iv.setImageResource(R.drawable.selector_tab_one);
                    //参数决定当前的状态是否是选中状态
                    iv.setSelected(true);
                    //选中状态的文本使用主题色
                    customTexts.get(i).setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
                case 1:
                    iv.setImageResource(R.drawable.selector_tab_two);
                    break;
                case 2:
                    iv.setImageResource(R.drawable.selector_tab_three);
                    break;
                case 3:
                    iv.setImageResource(R.drawable.selector_tab_four);
                    break;
            }
            //把自定义view放进存放自定义view的容器
            customViews.add(v);
        }
    }

    //根据position的位置设置当前tab的字体颜色
    private void setTextColor(int pos) {
        // Relies on customTexts holding strArray.length entries from initData; for example, pos 2
        // colors index 2 with the theme color and indices 0, 1 and 3 grey.
        for (int i = 0; i < strArray.length; i++) {
            if (i == pos) {
                customTexts.get(i).setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                customTexts.get(i).setTextColor(getResources().getColor(R.color.common_secondary_font2));
            }
        }
    }

    /**
     * Left empty because the activity loads no data of its own.
     */
    @Override
    public void requestData() {

    }

    @Override
    public void handleUiMessage(Message msg) {

    }
}
