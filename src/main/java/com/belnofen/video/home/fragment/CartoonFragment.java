/*
 * Shows a grid of videos that can be narrowed by four option rows (sort, type, year, area), with
 * pull-to-refresh and load-more paging. The rows first get a one-entry placeholder.
 * loadFilterOptions then parses the category config into parallel label and value arrays and
 * rebuilds the rows, and it runs again whenever a sticky ConfigInitEvent arrives through EventBus.
 * Picking an option stores its value, resets page to 1 and calls loadVideos(2), which builds a GET
 * url from the four current values and the page. Parsed replies are added to the adapter, and only
 * the most recent request's callbacks have any effect.
 */
package com.belnofen.video.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cosmos.tv.R;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.config2.ThemeColors;
import com.belnofen.video.holder.ConfigInitEvent;
import com.belnofen.video.ui.v1.activity.VideoResourceActivity;
import com.belnofen.video.ui.v1.adapter.VideoAdapter;
import com.belnofen.video.ui.v2.base.BaseFragment;
import com.belnofen.video.util2.VideoListParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.apache.commons.lang3.ArrayUtils;

public class CartoonFragment extends BaseFragment {
  private static final String tag=Strings.decode("");
  /**
   * Current filter values spliced into the list url. Sort starts from a decoded default, while
   * type, year and area start empty.
   */
  private String sortValue=Strings.decode("");
  private String typeValue="";
  private String yearValue="";
  private String areaValue="";
  /**
   * One-entry placeholder shown in every option row until loadFilterOptions replaces it.
   */
  private String[] defaultOptions={Strings.decode("")};
  private List<String> defaultOptionList=Arrays.asList(defaultOptions);
  /**
   * Parallel arrays: index i of a labels array is the text shown for option i, and the same index
   * of the matching values array is what goes into the url. They stay null until the config has
   * been parsed.
   */
  private String[] sortLabels,sortValues,typeLabels,typeValues,yearLabels,yearValues,areaLabels,areaValues;
  private List<String> sortLabelList,typeLabelList,yearLabelList,areaLabelList;
  private MagicIndicator sortIndicator,typeIndicator,yearIndicator,areaIndicator;
  private RecyclerView recyclerView;
  private RefreshLayout refreshLayout;
  /**
   * 1-based page number placed at the end of the url. Option clicks and refresh reset it to 1,
   * load-more increments it before requesting, and a load-more that fails for good decrements it
   * again.
   */
  private int page=1;
  // the latest list request; replies to requests it replaced are dropped
  private com.zhy.http.okhttp.request.RequestCall currentRequest;
  private VideoAdapter videoAdapter;
  private View rootView;
  
  /**
   * True while the grid shows two columns. toggleSpanCount flips it after changing the layout.
   */
  private boolean twoColumns=true;
  private GridLayoutManager gridLayoutManager;
  
  /**
   * Requests one page for the current filters. With type 2 the list is emptied and the loading
   * view is installed first, so the reply becomes the whole list. Type 1 keeps the current items
   * so the reply is appended; the first load and load-more use it.
   */
  private void loadVideos(final int type){
    try{
    	if(type==2) {
    		videoAdapter.setEmptyView(createLoadingView());
    		videoAdapter.setList(null);
    		videoAdapter.notifyDataSetChanged();
    	}
      Map<String,String> headers=new HashMap<>();
      headers.put(Strings.decode(""),Strings.decode(""));
      // The four filter values are inserted between decoded fixed pieces in the order sort, type,
      // year, area, and the page number comes last. For example, page 3 makes the url end in 3.
      final String url=Strings.decode("")+sortValue+Strings.decode("")+typeValue+Strings.decode("")+yearValue+Strings.decode("")+areaValue+Strings.decode("")+page;
      Strings.decode("");
      String s2=Strings.decode("")+url;
      final com.zhy.http.okhttp.request.RequestCall request=com.zhy.http.okhttp.OkHttpUtils.get().url(url).headers(headers).build();
      // Storing the newest request here makes every earlier one stale, so its callbacks return at
      // their first check.
      currentRequest=request;
      request.execute(new com.zhy.http.okhttp.callback.StringCallback(){
          // The counter belongs to this callback instance, so each request has its own budget of
          // retries.
          private int retries=0;
          @Override
          public void onError(Call call,Exception e,int id){
            // A stale error is dropped so an older filter choice cannot replace the view of a
            // newer one.
            if(request!=currentRequest)return;
            Strings.decode("");
            String s=Strings.decode("")+e.getMessage()+Strings.decode("")+id;
            // retry up to three times before showing the error view
            if(retries<3){
              retries++;
              request.execute(this);
            }else{
              // Reached on the fourth failure in a row (the first try plus three retries). Tapping
              // the error view calls loadVideos(2) again.
              videoAdapter.setEmptyView(createErrorView());
              if(refreshLayout.isRefreshing())refreshLayout.finishRefresh(100,false,Boolean.FALSE);
              // A failed load-more gives back the page it took, so the next load-more asks for the
              // same page.
              if(refreshLayout.isLoading()){page--;refreshLayout.finishLoadMore(100,false,false);}
            }
          }
          @Override
          public void onResponse(String response,int id){
            // A stale reply is dropped so items from an earlier filter choice never mix into the
            // current list.
            if(request!=currentRequest)return;
            Strings.decode("");
            String s=Strings.decode("")+response;
            // After a type-2 load the adapter was emptied, so these items form the whole list.
            // After a type-1 load they follow the existing items.
            videoAdapter.addData(VideoListParser.parseNestedVideoList(response));
            videoAdapter.notifyDataSetChanged();
            // Both checks run because refresh and load-more share this path; whichever one started
            // the load is finished after 100 ms.
            if(refreshLayout.isRefreshing()) {
              refreshLayout.finishRefresh(100);
            }
            if(refreshLayout.isLoading()) {
              refreshLayout.finishLoadMore(100);
            }
          }
        });
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Inflated against recyclerView without attaching it, so its layout params suit the list;
   * setEmptyView in loadVideos installs it.
   */
  private View createErrorView(){
    View view=LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_video_error, recyclerView, false);
    view.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View view){
          loadVideos(2);
        }
      });
    return view;
  }

  private View createLoadingView(){
    // The empty click listener makes the loading view clickable, so it takes taps without doing
    // anything.
    View view=getLayoutInflater().inflate(R.layout.layout_video_loading, recyclerView, false);
    view.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View view){
        }
      });
    return view;
  }
  
  /**
   * Builds one option row. Each label becomes a title view, the selected title sits on an
   * accent-filled wrap indicator, and a click marks that title, stores areaValues[index] as the
   * area filter and reloads from page 1. The sort, type and year rows are built the same way for
   * their own field.
   */
  private void initAreaIndicator(View rootView,final List<String> labels){
    areaIndicator=rootView.findViewById(R.id.magic_indicator_area);
    areaIndicator.setBackgroundColor(Color.WHITE);
    CommonNavigator commonNavigator=new CommonNavigator(getContext());
    // Places the selected title at 35% of the row width when the row scrolls.
    commonNavigator.setScrollPivotX(0.35f);
    commonNavigator.setAdapter(new CommonNavigatorAdapter(){
        @Override
        public int getCount(){
          // A null label list gives an empty row instead of failing.
          return labels==null?0:labels.size();
        }
        @Override
        public IPagerIndicator getIndicator(Context context){
          WrapPagerIndicator indicator=new WrapPagerIndicator(context);
          indicator.setFillColor(ThemeColors.accentColor);
          return indicator;
        }
        @Override
        public IPagerTitleView getTitleView(Context context,final int index){
          SimplePagerTitleView pagerTitleView=new SimplePagerTitleView(context);
          pagerTitleView.setText(labels.get(index));
          pagerTitleView.setNormalColor(ThemeColors.primaryColor);
          pagerTitleView.setSelectedColor(ThemeColors.secondaryColor);
          pagerTitleView.setOnClickListener(new View.OnClickListener(){
              @Override
              public void onClick(View view){
                // With no ViewPager driving the row, calling onPageSelected and onPageScrolled
                // with a zero offset moves the highlight straight to this title.
                areaIndicator.onPageSelected(index);
                areaIndicator.onPageScrolled(index,0,0);
                // While only the placeholder is shown, areaValues is null, so the area value stays
                // as it was but the list still reloads.
                if(areaValues!=null)areaValue=areaValues[index];
                page=1;
                loadVideos(2);
              }
            });
          return pagerTitleView;
        }
      });
    areaIndicator.setNavigator(commonNavigator);
  }
  
  private void initSortIndicator(View rootView,final List<String> labels){
    sortIndicator=rootView.findViewById(R.id.magic_indicator_sort);
    sortIndicator.setBackgroundColor(Color.WHITE);
    CommonNavigator commonNavigator=new CommonNavigator(getContext());
    commonNavigator.setScrollPivotX(0.35f);
    commonNavigator.setAdapter(new CommonNavigatorAdapter(){
        @Override
        public int getCount(){
          return labels==null?0:labels.size();
        }
        @Override
        public IPagerIndicator getIndicator(Context context){
          WrapPagerIndicator indicator=new WrapPagerIndicator(context);
          indicator.setFillColor(ThemeColors.accentColor);
          return indicator;
        }
        @Override
        public IPagerTitleView getTitleView(Context context,final int index){
          SimplePagerTitleView pagerTitleView=new SimplePagerTitleView(context);
          pagerTitleView.setText(labels.get(index));
          pagerTitleView.setNormalColor(ThemeColors.primaryColor);
          pagerTitleView.setSelectedColor(ThemeColors.secondaryColor);
          pagerTitleView.setOnClickListener(new View.OnClickListener(){
              @Override
              public void onClick(View view){
                sortIndicator.onPageSelected(index);
                sortIndicator.onPageScrolled(index,0,0);
                // Same selection rule as the area row, applied to the sort value.
                if(sortValues!=null)sortValue=sortValues[index];
                page=1;
                loadVideos(2);
              }
            });
          return pagerTitleView;
        }
      });
    sortIndicator.setNavigator(commonNavigator);
  }
  
  /**
   * Parses AppConfig.getCategoryConfig as JSON, walks two nested objects to a section with four
   * arrays, and rebuilds every label and value array before redrawing the rows. A parse or lookup
   * failure is caught and printed before the rows are redrawn, so the rows already on screen stay.
   */
  private void loadFilterOptions(){
    try{
      JSONObject filterSectionList=(JSONObject) JSON.parse(AppConfig.getCategoryConfig());
      JSONObject sectionObject=filterSectionList.getJSONObject(Strings.decode("")).getJSONObject(Strings.decode(""));
      JSONArray sortArray=sectionObject.getJSONArray(Strings.decode("")),typeArray=sectionObject.getJSONArray(Strings.decode("")),yearArray=sectionObject.getJSONArray(Strings.decode("")),
      areaArray=sectionObject.getJSONArray(Strings.decode(""));
      // Clearing first matters because ArrayUtils.add copies the existing array plus one element,
      // or starts a one-element array from null. Without this reset, a second call from
      // onConfigInitEvent would double every row.
      sortLabels=sortValues=typeLabels=typeValues=yearLabels=yearValues=areaLabels=areaValues=null;
      // an entry holding the separator is split into the shown text and the request value
      for(int i=0;i<sortArray.size();i++){
        String sortKey=sortArray.getString(i);
        // Example: an entry made of a label, the separator and a value adds the part before the
        // separator to sortLabels and the part after it to sortValues. Only the first two pieces
        // are used.
        if(sortKey.contains(Strings.decode(""))){
          String[] items=sortKey.split(Strings.decode(""));
          sortLabels=ArrayUtils.add(sortLabels,items[0]);
          sortValues=ArrayUtils.add(sortValues,items[1]);
        }else if(sortKey.equals(Strings.decode(""))){
          sortLabels=ArrayUtils.add(sortLabels,sortKey);
          sortValues=ArrayUtils.add(sortValues,"");
        }else{
          sortLabels=ArrayUtils.add(sortLabels,sortKey);
          sortValues=ArrayUtils.add(sortValues,sortKey);
        }
        // Arrays.asList wraps the array that exists at that moment, so the list is rebuilt after
        // every add to follow the new array.
        sortLabelList=Arrays.asList(sortLabels);
      }
      // The type, year and area arrays are split by the same three rules.
      for(int i=0;i<typeArray.size();i++){
        String typeKey=typeArray.getString(i);
        if(typeKey.contains(Strings.decode(""))){
          String[] items=typeKey.split(Strings.decode(""));
          typeLabels=ArrayUtils.add(typeLabels,items[0]);
          typeValues=ArrayUtils.add(typeValues,items[1]);
        }else if(typeKey.equals(Strings.decode(""))){
          typeLabels=ArrayUtils.add(typeLabels,typeKey);
          typeValues=ArrayUtils.add(typeValues,"");
        }else{
          typeLabels=ArrayUtils.add(typeLabels,typeKey);
          typeValues=ArrayUtils.add(typeValues,typeKey);
        }
        typeLabelList=Arrays.asList(typeLabels);
      }
      for(int i=0;i<yearArray.size();i++){
        String yearKey=yearArray.getString(i);
        if(yearKey.contains(Strings.decode(""))){
          String[] items=yearKey.split(Strings.decode(""));
          yearLabels=ArrayUtils.add(yearLabels,items[0]);
          yearValues=ArrayUtils.add(yearValues,items[1]);
        }else if(yearKey.equals(Strings.decode(""))){
          yearLabels=ArrayUtils.add(yearLabels,yearKey);
          yearValues=ArrayUtils.add(yearValues,"");
        }else{
          yearLabels=ArrayUtils.add(yearLabels,yearKey);
          yearValues=ArrayUtils.add(yearValues,yearKey);
        }
        yearLabelList=Arrays.asList(yearLabels);
      }
      for(int i=0;i<areaArray.size();i++){
        String areaKey=areaArray.getString(i);
        if(areaKey.contains(Strings.decode(""))){
          String[] items=areaKey.split(Strings.decode(""));
          areaLabels=ArrayUtils.add(areaLabels,items[0]);
          areaValues=ArrayUtils.add(areaValues,items[1]);
        }else if(areaKey.equals(Strings.decode(""))){
          areaLabels=ArrayUtils.add(areaLabels,areaKey);
          areaValues=ArrayUtils.add(areaValues,"");
        }else{
          areaLabels=ArrayUtils.add(areaLabels,areaKey);
          areaValues=ArrayUtils.add(areaValues,areaKey);
        }
        areaLabelList=Arrays.asList(areaLabels);
      }
      // Redraws all four rows from the parsed labels. It reads rootView, so createContentView must
      // have inflated the layout before the rows appear.
      getActivity().runOnUiThread(new Runnable(){
          @Override
          public void run(){
            initSortIndicator(rootView,sortLabelList);
            initTypeIndicator(rootView,typeLabelList);
            initYearIndicator(rootView,yearLabelList);
            initAreaIndicator(rootView,areaLabelList);
          }
        });
    }catch(Exception ignored){
      ignored.printStackTrace();
    }
  }
  
  private void initTypeIndicator(View rootView,final List<String> labels){
    typeIndicator=rootView.findViewById(R.id.magic_indicator_type);
    typeIndicator.setBackgroundColor(Color.WHITE);
    CommonNavigator commonNavigator=new CommonNavigator(getContext());
    commonNavigator.setScrollPivotX(0.35f);
    commonNavigator.setAdapter(new CommonNavigatorAdapter(){
        @Override
        public int getCount(){
          return labels==null?0:labels.size();
        }
        @Override
        public IPagerIndicator getIndicator(Context context){
          WrapPagerIndicator indicator=new WrapPagerIndicator(context);
          indicator.setFillColor(ThemeColors.accentColor);
          return indicator;
        }
        @Override
        public IPagerTitleView getTitleView(Context context,final int index){
          SimplePagerTitleView pagerTitleView=new SimplePagerTitleView(context);
          pagerTitleView.setText(labels.get(index));
          pagerTitleView.setNormalColor(ThemeColors.primaryColor);
          pagerTitleView.setSelectedColor(ThemeColors.secondaryColor);
          pagerTitleView.setOnClickListener(new View.OnClickListener(){
              @Override
              public void onClick(View view){
                typeIndicator.onPageSelected(index);
                typeIndicator.onPageScrolled(index,0,0);
                if(typeValues!=null)typeValue=typeValues[index];
                page=1;
                loadVideos(2);
              }
            });
          return pagerTitleView;
        }
      });
    typeIndicator.setNavigator(commonNavigator);
  }
  
  /**
   * The rows get the placeholder first so they show even if the config cannot be read.
   * refreshLayout and recyclerView are set before loadVideos(1) because the request callbacks use
   * both.
   */
  private void initViews(View rootView){
    initSortIndicator(rootView,defaultOptionList);
    initTypeIndicator(rootView,defaultOptionList);
    initYearIndicator(rootView,defaultOptionList);
    initAreaIndicator(rootView,defaultOptionList);
    rootView.findViewById(R.id.unfold).setOnClickListener(this::onUnfoldClick);
    loadFilterOptions();
    refreshLayout=rootView.findViewById(R.id.refreshLayout);
    refreshLayout.setOnRefreshListener(new OnRefreshListener(){
        @Override
        public void onRefresh(RefreshLayout refreshLayout){
          // Refresh starts over at page 1 with a cleared list.
          page=1;
          loadVideos(2);
        }
      });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener(){
        @Override
        public void onLoadMore(RefreshLayout refreshLayout){
          // The page advances before the request, and onError undoes it if every attempt fails.
          page++;
          loadVideos(1);
        }
      });
    recyclerView=rootView.findViewById(R.id.recycler);
    // Starts with two columns and 220-high images, which matches twoColumns being true.
    gridLayoutManager=new GridLayoutManager(getContext(),2);
    recyclerView.setLayoutManager(gridLayoutManager);
    videoAdapter=new VideoAdapter(R.layout.item_video);
    videoAdapter.setImageHeight(220);
    videoAdapter.setOnItemClickListener(new OnItemClickListener(){
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position){          
          // Opens the detail screen by passing only the tapped item's title.
          VideoResourceActivity.start(getContext(),videoAdapter.getData().get(position).getTitle());
        }
      });
    recyclerView.setAdapter(videoAdapter);
    // The first load uses type 1, so the list is not cleared and no loading view is set.
    loadVideos(1);
  }
  
  private void initYearIndicator(View rootView,final List<String> labels){
    yearIndicator=rootView.findViewById(R.id.magic_indicator_year);
    yearIndicator.setBackgroundColor(Color.WHITE);
    CommonNavigator commonNavigator=new CommonNavigator(getContext());
    commonNavigator.setScrollPivotX(0.35f);
    commonNavigator.setAdapter(new CommonNavigatorAdapter(){
        @Override
        public int getCount(){
          return labels==null?0:labels.size();
        }
        @Override
        public IPagerIndicator getIndicator(Context context){
          WrapPagerIndicator indicator=new WrapPagerIndicator(context);
          indicator.setFillColor(ThemeColors.accentColor);
          return indicator;
        }
        @Override
        public IPagerTitleView getTitleView(Context context,final int index){
          SimplePagerTitleView pagerTitleView=new SimplePagerTitleView(context);
          pagerTitleView.setText(labels.get(index));
          pagerTitleView.setNormalColor(ThemeColors.primaryColor);
          pagerTitleView.setSelectedColor(ThemeColors.secondaryColor);
          pagerTitleView.setOnClickListener(new View.OnClickListener(){
              @Override
              public void onClick(View view){
                yearIndicator.onPageSelected(index);
                yearIndicator.onPageScrolled(index,0,0);
                if(yearValues!=null)yearValue=yearValues[index];
                page=1;
                loadVideos(2);
              }
            });
          return pagerTitleView;
        }
      });
    yearIndicator.setNavigator(commonNavigator);
  }
  
  /**
   * Inflates the layout and wires it up. rootView is kept because loadFilterOptions rebuilds the
   * rows from it later.
   */
  @Override
  @Nullable
  public View createContentView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState){
    Strings.decode("");
    rootView=inflater.inflate(R.layout.fragment_cartoon_v2,container,false);
    initViews(rootView);
    return rootView;
  }
  
  /**
   * Because the subscription is sticky, an event posted before registration is still delivered
   * when the fragment registers. Each delivery re-parses the config on the main thread.
   */
  @Subscribe(sticky=true,threadMode=ThreadMode.MAIN)
  public void onConfigInitEvent(ConfigInitEvent marker){
    loadFilterOptions();
  }
  
  /**
   * Registering in onCreate and unregistering in onDestroy keeps the subscription for the
   * fragment's whole lifetime, including while its view is rebuilt.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }
  
  @Override
  public void onDestroy(){
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
  
  private void onUnfoldClick(View view){
    toggleSpanCount();
  }
  
  // switches between two columns with tall items and four columns with short items
  private void toggleSpanCount(){
    // Image height follows the column count: 120 for four columns and 220 for two.
    // notifyDataSetChanged rebinds every item so the new height applies to the rows already on
    // screen.
    if(twoColumns){
      gridLayoutManager.setSpanCount(4);
      videoAdapter.setImageHeight(120);
      videoAdapter.notifyDataSetChanged();
      recyclerView.invalidate();
    }else{
      gridLayoutManager.setSpanCount(2);
      videoAdapter.setImageHeight(220);
      videoAdapter.notifyDataSetChanged();
      recyclerView.invalidate();
    }
    // Flipped after the layout change so the next tap takes the other branch.
    twoColumns=!twoColumns;
  }
}
