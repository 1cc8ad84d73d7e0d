/*
 * Shows one unit as a vertical list: a header row carrying the unit name, followed by its storeys.
 * getInstance writes the page position, the page count and the unit as arguments, and onCreate
 * reads them back. initView then uses position and size to decide whether the right arrow appears,
 * and builds the list from getData.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.distribute;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.ui.zf.housetype.distribute.adapter.HouseDistributeVerticalAdapter;
import com.norlavo.tinyhouse.client.util.DividerItemDecoration;
import com.norlavo.tinyhouse.platform.domain.pojo.Storey;
import com.norlavo.tinyhouse.platform.domain.pojo.Unit;
import com.norlavo.tinyhouse.widget.recyclerView.MeasureLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：单项楼层的列表
 */
public class HouseTypeSaleListFragment  extends BaseFragment{
    private Unit unit;
    private RecyclerView horizontal_recycler;
    private HouseDistributeVerticalAdapter adapter;
    /**
     * position is this page's index and size is the page count; together they decide whether the
     * arrow shows.
     */
    private int position,size;

    public static HouseTypeSaleListFragment getInstance(int position,Unit unit,int size){
        HouseTypeSaleListFragment horizontalListFragment=new HouseTypeSaleListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("position",position);
        bundle.putSerializable("unit",unit);
        bundle.putInt("size",size);
        horizontalListFragment.setArguments(bundle);
        return horizontalListFragment;
    }

    /**
     * Changes the fields only. The list is built from them in initView, so the change shows when
     * the view is next created, and onCreate overwrites the fields from the arguments if it runs
     * afterwards.
     */
    public void resetFragmentData(int position,Unit unit,int size){
        this.position=position;
        this.unit = unit;
        this.size=size;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        size = getArguments().getInt("size");
        unit = (Unit)getArguments().getSerializable("unit");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.housetype_sale_fragment,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView relativeLayout= (ImageView) view.findViewById(R.id.arrow_right);
        horizontal_recycler= (RecyclerView) view.findViewById(R.id.horizontal_recycler);
        // Example: with size 3, pages 0 and 1 show the arrow and page 2 hides it.
        if(position<size-1){
            relativeLayout.setVisibility(View.VISIBLE);
        }
        else{
            relativeLayout.setVisibility(View.INVISIBLE);
        }
        MeasureLinearLayoutManager linearLayoutManager=new MeasureLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        horizontal_recycler.addItemDecoration(new DividerItemDecoration(getActivity(), R.dimen.padding_0_5, LinearLayoutManager.VERTICAL));
        horizontal_recycler.setLayoutManager(linearLayoutManager);
        horizontal_recycler.setHasFixedSize(true);
        adapter = new HouseDistributeVerticalAdapter(getActivity(), getData(unit));
        horizontal_recycler.setAdapter(adapter);
    }
    /**
     * Item 0 is a new Unit holding only the name, used as the header; the storeys follow in the
     * unit's own list order. The list is typed as Object because it mixes one Unit with Storey
     * items.
     */
    private List<Object> getData(Unit unit) {
        List<Object> list = new ArrayList<>();
        Unit unitName=new Unit();
        unitName.setUnitName(unit.getUnitName());
        list.add(unitName);
        for (Storey s:unit.getStoreyList()) {
            list.add(s);
        }
        return list;
    }
}
