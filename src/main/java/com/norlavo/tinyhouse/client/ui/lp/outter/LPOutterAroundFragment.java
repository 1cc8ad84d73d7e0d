/*
 * Renders one category page of the surroundings pager as a list of nearby places, where tapping a
 * row centres the shared map on that place. A category marked as having sub-types gets a
 * two-column layout: a navigation list of sub-categories on one side and a place list on the
 * other. Picking a navigation entry replaces the place list's adapter and redraws the markers
 * through MapHandle. The CategoryPlace comes from the fragment arguments, and the MapHandle comes
 * from the field set by newInstance.
 */
package com.norlavo.tinyhouse.client.ui.lp.outter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边公用Fragment
 *
 */
public class LPOutterAroundFragment extends BaseFragment {

    
    
    private ListView placeListView;
    private ListView placeNavListView;
    
    private AroundAdapter mAdapter;
    private MapHandle mapHandle;
    
    private boolean subFlag = false;
    
    public static LPOutterAroundFragment newInstance(CategoryPlace place,MapHandle mapHandle) {
        
        LPOutterAroundFragment fragment = new LPOutterAroundFragment();
        
        //使用Bundle传递参数
        Bundle bundle = new Bundle();
        // The category travels in the arguments as a Serializable, while mapHandle is kept only in
        // a field, which AroundFragmentAdapter sets again on a page restored after recreation.
        bundle.putSerializable("place",place);
        fragment.setArguments(bundle);
        
        fragment.setMapHandle(mapHandle);
        
        return fragment;
    }
    
    public MapHandle getMapHandle() {
        return mapHandle;
    }

    public void setMapHandle(MapHandle mapHandle) {
        this.mapHandle = mapHandle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        
        // The category's subFlag decides the layout and is also read by AroundAdapter to narrow
        // the name column.
        CategoryPlace place = (CategoryPlace) getArguments().getSerializable("place");
        subFlag = place.isSubFlag();
        
        View parentView;
        
        if(subFlag){
            LinearLayout lpOutterSecondLevel = (LinearLayout) inflater.inflate(R.layout.lp_outter_second_level,null);
            parentView = lpOutterSecondLevel;
            placeListView = (ListView) lpOutterSecondLevel.findViewById(R.id.lpOutterListview);
            // The right-hand list starts with placesOrSubPlaces, which is shown before any
            // navigation entry is picked.
            mAdapter = new AroundAdapter(getActivity(), place.placesOrSubPlaces());
            placeListView.setAdapter(mAdapter);
            
            placeNavListView = (ListView) lpOutterSecondLevel.findViewById(R.id.lpOutterNavListview);
            boolean CloudFlag = false;
            
            // Places attached directly to the category, rather than to a sub-category, get a
            // leading "重点关注" navigation entry.
            if(place.getPlaces()!=null && place.getPlaces().size() != 0){
                CloudFlag = true;
            }
            
            List<InnerPlaceType> placeTypeList = new ArrayList<InnerPlaceType>();
            
            if(CloudFlag){
                // That entry's code is the category code times 100 (for example, 3 becomes 300),
                // and its parentCode is the category code, which the click handler uses to draw
                // markers.
                placeTypeList.add(new InnerPlaceType(place.getPlaceType().code*100, place.getPlaceType().code, "重点关注"));
            }
            
            for(PlaceType placeType : place.getSubPlaceTypes()){
                // A sub-type is listed only if the sub-category map has an entry for it and that
                // entry has at least one place, so empty sub-categories never appear in the
                // navigation.
                if(place.getSubCategoryPlaces().containsKey(placeType.code) && ((CategoryPlace) place.getSubCategoryPlaces().get(placeType.code)).getPlaces().size()!=0){
                    placeTypeList.add(new InnerPlaceType(placeType.code, placeType.parentCode, placeType.name));
                }
            }
            NavAdapter navAdapter = new NavAdapter(getActivity(), placeTypeList,place);
            placeNavListView.setAdapter(navAdapter);
        }else{
            ListView listView = (ListView) inflater.inflate(R.layout.lp_outter_listview,null);
            parentView =listView;
            placeListView = listView;
            mAdapter = new AroundAdapter(getActivity(),(List<Place>) place.getPlaces());
            placeListView.setAdapter(mAdapter);
        }
        
        
        return parentView;
    }
    
    /**
     * List adapter for places. Each row inflates a new view, with no reuse of the recycled view,
     * and binds the name, description, detail link and a map-centring click.
     */
    public class AroundAdapter extends BaseListAdapter<Place>{
        private Context mContext;
        private List<Place> data;
        
        public AroundAdapter(Context context, List<Place> data) {
            super(context, data);
            this.mContext = context;
            this.data = data;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            final Place place = data.get(arg0);
            View v = LayoutInflater.from(mContext).inflate(R.layout.lp_outter_item, null);
            TextView name = (TextView) v.findViewById(R.id.lp_outter_item_name);
            
            if(subFlag){
                //转换dp为px
                name.setMaxWidth((int)(177.5 * getResources().getDisplayMetrics().density + 0.5));
            }
            
            TextView distance = (TextView) v.findViewById(R.id.lp_outter_item_distance);
            final ImageView lp_outter_item_url =(ImageView)v.findViewById(R.id.lp_outter_item_url);
            name.setText(place.getPlaceShortName());
            distance.setText(place.getPlaceDesc());
            // The detail icon is shown and clickable only when the place has a non-empty detail
            // URL, which then opens in HtmlActivity with the short name as its title.
            if(place.getPlaceDetailUrl()!=null&&!TextUtils.isEmpty(place.getPlaceDetailUrl())){
                lp_outter_item_url.setOnClickListener(new View.OnClickListener()
                {

                   @Override
                   public void onClick(View arg0)
                   {
                           Intent intent =new Intent(mContext,HtmlActivity.class);
                           intent.putExtra("title", place.getPlaceShortName());
                           intent.putExtra("url", place.getPlaceDetailUrl());
                           startActivity(intent);
                   }
                });
                lp_outter_item_url.setVisibility(View.VISIBLE);
            }else{
                lp_outter_item_url.setVisibility(View.GONE);
            }
            v.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    LatLng p = new LatLng(place.getPlaceLatitude(),place.getPlaceLongitude());
                    // The place's marker is made current before the map is moved to the place's
                    // coordinates.
                    mapHandle.setCurrentMarker(place.getMarker());
                    mapHandle.changeMapCenter(p);
                }
            });
            return v;
        }
        
    }
    
    /**
     * One row of the navigation list: the code selects the sub-category, the parentCode is the
     * code markers are drawn under, and the name is the label.
     */
    public class InnerPlaceType{
        
        public Integer code;
        
        public Integer parentCode;
        
        public String name;

        public InnerPlaceType(Integer code, Integer parentCode, String name) {
            this.code = code;
            this.parentCode = parentCode;
            this.name = name;
        }
    }
    
    /**
     * Navigation adapter that highlights the row at selectedIndex (green text on white) and, on a
     * click, swaps the place list and the markers to that entry's places.
     */
    public class NavAdapter extends BaseListAdapter<InnerPlaceType>{
        
        /**
         * Row 0 is highlighted at first, which matches the initial list only when row 0 is the
         * "重点关注" entry.
         */
        private int selectedIndex = 0;
        
        private boolean CloudFlag = false;

        private Context mContext;
        
        private CategoryPlace place;
        
        private List<InnerPlaceType> data;
        
        public NavAdapter(Context context, List<InnerPlaceType> data,CategoryPlace place) {
            super(context, data);
            this.mContext = context;
            this.place = place;
            this.data = data;
        }

        @Override
        public View getView(final int arg0, View arg1, ViewGroup arg2) {
            final InnerPlaceType placeType = data.get(arg0);
            
            View v = LayoutInflater.from(mContext).inflate(R.layout.lp_outter_nav_item, null);
            TextView name = (TextView) v.findViewById(R.id.lp_outter_nav_item_name);
            name.setText(placeType.name);
            if(selectedIndex == arg0){
                name.setTextColor(getResources().getColor(R.color.fx_text_green));
                v.setBackgroundColor(getResources().getColor(R.color.white));
            }else{
                name.setTextColor(getResources().getColor(R.color.lp_outter_nav_item_name_selector));
                v.setBackground(getResources().getDrawable(R.drawable.lp_outter_nav_item_selector));
            }
            
            v.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Recomputed the same way as in onCreateView, so index 0 means the "重点关注"
                    // entry exactly when that entry was added.
                    boolean CloudFlag = false;
                    
                    if(place.getPlaces()!=null && place.getPlaces().size() != 0){
                        CloudFlag = true;
                    }
                    
                    if(arg0==0 && CloudFlag){
                        mAdapter = new AroundAdapter(getActivity(),(List<Place>) place.getPlaces());
                        placeListView.setAdapter(mAdapter);
                        
                        // Markers are drawn under the entry's parentCode, which for the leading
                        // entry is the category's own code.
                        mapHandle.drawMarkers(placeType.parentCode, place.getPlaces());
                    }else{
                        // Other entries look up their sub-category by code. Every listed code was
                        // checked to be present in the map when the list was built.
                        mAdapter = new AroundAdapter(getActivity(),(List<Place>) ((CategoryPlace) place.getSubCategoryPlaces().get(placeType.code)).getPlaces());
                        placeListView.setAdapter(mAdapter);
                        
                        mapHandle.drawMarkers(placeType.parentCode, ((CategoryPlace) place.getSubCategoryPlaces().get(placeType.code)).getPlaces());
                    }
                    
                    // The selection is stored and the list redrawn, so getView moves the highlight
                    // to the tapped row.
                    selectedIndex = arg0;
                    notifyDataSetChanged();
                }
            });
            return v;
        }
        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }

}
