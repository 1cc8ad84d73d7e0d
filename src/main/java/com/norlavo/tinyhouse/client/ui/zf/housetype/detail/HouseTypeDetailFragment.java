/*
 * Shows the detail page for one house layout: a header with the layout image and the current
 * room's name, a list of that room's features, and a footer with five level ratings and their
 * images. newInstance stores the layout in the arguments, onCreate reads it back, and initView
 * builds the header, footer and adapter before filling them. Room selection is kept in the shared
 * infos list; the bottom dialog changes it through changeSelect, and updateView then refreshes the
 * name and the feature list. Clicks on footer icons open explanation pages in WebActivity, and
 * clicks on images open ImageShowActivity with the path list stored in the view's tag.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.bean.RoomC;
import com.norlavo.tinyhouse.client.ui.zf.housetype.WebActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.survey.ImageShowActivity;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.constant.houselayout.LevelConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.Room;
import com.norlavo.tinyhouse.platform.domain.pojo.RoomTypeFeatureValue;
import com.norlavo.tinyhouse.widget.CustomeDialog;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要弹出对话框，对户型进行选择，然后会不同显示房间/房间特征信息
 *
 * @member houseType，传过来的对象
 */
public class HouseTypeDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The layout being shown, read from the arguments in onCreate; every use in initView and
     * updateFooterView is guarded against null.
     */
    private HouseLayout houseType;
    private Estate estate;

    /**
     * Holds the feature rows, with headerView above them and footView below.
     */
    private ScrollListView listView;

    private View headerView;
    private View footView;
    private HouseTypeDetailFramentListAdapter adapter;
    private TextView roomNameTextView;
    private ImageView headerImg;
    /**
     * One wrapper per room of houseType, carrying its selected flag. The room dialog's adapter is
     * given this same list instance, so changeSelect's flag changes show up there after
     * notifyDataSetChanged.
     */
    private List<RoomC> infos = new ArrayList<RoomC>();

    /**
     * The keys "houseType" and "estate" must match the ones onCreate reads, and both objects must
     * be Serializable to fit in the Bundle.
     */
    public static Fragment newInstance(Estate estate, HouseLayout houseType) {
        Fragment fragment = new HouseTypeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("houseType", houseType);
        bundle.putSerializable("estate", estate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set when the fragment is built through newInstance.
        houseType = (HouseLayout) getArguments().getSerializable("houseType");
        estate = (Estate) getArguments().getSerializable("estate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.housetype_detail_fragment, container, false);
        initView(view);
        return view;
    }

    /**
     * Wires the header, footer and adapter, then fills them from houseType. Header and footer are
     * added before setAdapter, which older ListView versions require.
     */
    private void initView(View view) {
        listView = (ScrollListView) view.findViewById(R.id.hdf_list);
        //取view
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        headerView = inflater.inflate(R.layout.housetype_detail_fragment_header, listView, false);
        headerImg = (ImageView) headerView.findViewById(R.id.hdfh_header_img);
        headerImg.setOnClickListener(this);
        roomNameTextView = (TextView) headerView.findViewById(R.id.hdfd_roomName);
        //不想要footer内部的，直接listView的addView，高度可以适应
        footView = inflater.inflate(R.layout.housetype_detail_fragment_footer, listView, false);
        updateFooterView(footView);
        // The null data and false isSelectable mean the header and footer rows don't react as list
        // items; their own child views handle clicks.
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footView, null, false);
        //取adapter
        adapter = new HouseTypeDetailFramentListAdapter(getActivity());
        listView.setAdapter(adapter);
        //给初始值
        if (houseType != null) {
            //(1)给对应的图片地址
            if (!TextUtils.isEmpty(houseType.getHouseLayoutProjectImg())) {
                // The header shows a thumbnail URL built by PictureUtil, while the tag keeps the
                // raw project image path so the full viewer gets the source path rather than the
                // thumbnail.
                ImageLoaderImpl.getInstance().displayImage(PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(houseType.getHouseLayoutProjectImg(), getActivity()), headerImg, 0, 0, 0, Bitmap.Config.ARGB_8888);
                ArrayList<String> list = new ArrayList<>();
                list.add(houseType.getHouseLayoutProjectImg());
                headerImg.setTag(R.id.header_img,list);
            }

            //(2)如果不是空，第一个是选中的
            if (infos.isEmpty() && houseType.getRoomList() != null && houseType.getRoomList().size() > 0) {
                for (Room room : houseType.getRoomList()) {
                    RoomC roomC = new RoomC();
                    roomC.setSelect(false);
                    roomC.setRoom(room);
                    infos.add(roomC);
                }
                // The first room starts selected; with rooms [A, B, C], A's name and features are
                // shown first.
                infos.get(0).setSelect(true);
            }
            //页面变化
            updateView(infos);
        }

        // The room picker opens only when there is at least one room to choose from.
        roomNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infos != null && infos.size() > 0) {
                    showRootNameDialog();
                }
            }
        });
    }

    /**
     * Fills the footer's five rating rows. Each row has a text from LevelConstants, an info icon
     * that opens an explanation page, and an image row that is made visible only when houseType
     * has a non-empty image string for that rating.
     */
    private void updateFooterView(View view) {
        TextView hdff_transparent = (TextView) view.findViewById(R.id.hdff_transparent);
        TextView hdff_wetDry = (TextView) view.findViewById(R.id.hdff_wetDry);
        TextView hdff_activeStatic = (TextView) view.findViewById(R.id.hdff_activeStatic);
        TextView hdff_publicPrivate = (TextView) view.findViewById(R.id.hdff_publicPrivate);
        TextView hdff_flow = (TextView) view.findViewById(R.id.hdff_flow);

        ImageView hdff_transparent_icon = (ImageView) view.findViewById(R.id.hdff_transparent_icon);
        ImageView hdff_wetDry_icon = (ImageView) view.findViewById(R.id.hdff_wetDry_icon);
        ImageView hdff_activeStatic_icon = (ImageView) view.findViewById(R.id.hdff_activeStatic_icon);
        ImageView hdff_publicPrivate_icon = (ImageView) view.findViewById(R.id.hdff_publicPrivate_icon);
        ImageView hdff_flow_icon = (ImageView) view.findViewById(R.id.hdff_flow_icon);

        // Every icon and image shares the fragment's onClick, which tells them apart by view id.
        hdff_transparent_icon.setOnClickListener(this);
        hdff_wetDry_icon.setOnClickListener(this);
        hdff_activeStatic_icon.setOnClickListener(this);
        hdff_publicPrivate_icon.setOnClickListener(this);
        hdff_flow_icon.setOnClickListener(this);

        ImageView hdff_transparent_icon_img = (ImageView) view.findViewById(R.id.hdff_transparent_icon_img);
        hdff_transparent_icon_img.setOnClickListener(this);

        ImageView hdff_wetDry_img = (ImageView) view.findViewById(R.id.hdff_wetDry_img);
        hdff_wetDry_img.setOnClickListener(this);

        ImageView hdff_activeStatic_img = (ImageView) view.findViewById(R.id.hdff_activeStatic_img);
        hdff_activeStatic_img.setOnClickListener(this);

        ImageView hdff_publicPrivate_img = (ImageView) view.findViewById(R.id.hdff_publicPrivate_img);
        hdff_publicPrivate_img.setOnClickListener(this);

        ImageView hdff_flow_img = (ImageView) view.findViewById(R.id.hdff_flow_img);
        hdff_flow_img.setOnClickListener(this);

        if (houseType != null) {
            // Each level code is turned into a display name by LevelConstants.convertCodeToName.
            hdff_transparent.setText(LevelConstants.convertCodeToName(houseType.getTransparentLevel()));
            hdff_wetDry.setText(LevelConstants.convertCodeToName(houseType.getWetDryLevel()));
            hdff_activeStatic.setText(LevelConstants.convertCodeToName(houseType.getActiveStaticLevel()));
            hdff_publicPrivate.setText(LevelConstants.convertCodeToName(houseType.getPublicPrivateLevel()));
            hdff_flow.setText(LevelConstants.convertCodeToName(houseType.getFlowLevel()));

            // The image row is made visible only when there is an image; without one, no tag is
            // set on the image view.
            if (!TextUtils.isEmpty(houseType.getTransparentImgs())) {
                view.findViewById(R.id.hdff_transparent_icon_linear).setVisibility(View.VISIBLE);
                ImageLoaderImpl.getInstance().displayImage(PictureUtil.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(houseType.getTransparentImgs(), getActivity()), hdff_transparent_icon_img, 0, 0, 0, Bitmap.Config.ARGB_8888);
                ArrayList<String> list = new ArrayList<>();
                list.add(houseType.getTransparentImgs());
                // The tag key R.id.transparent must match the key onClick reads for this image
                // view, or the viewer gets a null list. The same pairing holds for wetDry,
                // activeStatic, publicPrivate and flow below.
                hdff_transparent_icon_img.setTag(R.id.transparent,list);
            }

            if (!TextUtils.isEmpty(houseType.getWetDryImgs())) {
                view.findViewById(R.id.hdff_wetDry_linear).setVisibility(View.VISIBLE);
                ImageLoaderImpl.getInstance().displayImage(PictureUtil.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(houseType.getWetDryImgs(), getActivity()), hdff_wetDry_img, 0, 0, 0, Bitmap.Config.ARGB_8888);
                ArrayList<String> list = new ArrayList<>();
                list.add(houseType.getWetDryImgs());
                hdff_wetDry_img.setTag(R.id.wetDry,list);
            }

            if (!TextUtils.isEmpty(houseType.getActiveStaticImgs())) {
                view.findViewById(R.id.hdff_activeStatic_linear).setVisibility(View.VISIBLE);
                ImageLoaderImpl.getInstance().displayImage(PictureUtil.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(houseType.getActiveStaticImgs(), getActivity()), hdff_activeStatic_img, 0, 0, 0, Bitmap.Config.ARGB_8888);
                ArrayList<String> list = new ArrayList<>();
                list.add(houseType.getActiveStaticImgs());
                hdff_activeStatic_img.setTag(R.id.activeStatic,list);
            }

            if (!TextUtils.isEmpty(houseType.getPublicPrivateImgs())) {
                view.findViewById(R.id.hdff_publicPrivate_linear).setVisibility(View.VISIBLE);
                ImageLoaderImpl.getInstance().displayImage(PictureUtil.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(houseType.getPublicPrivateImgs(), getActivity()), hdff_publicPrivate_img, 0, 0, 0, Bitmap.Config.ARGB_8888);
                ArrayList<String> list = new ArrayList<>();
                list.add(houseType.getPublicPrivateImgs());
                hdff_publicPrivate_img.setTag(R.id.publicPrivate,list);
            }

            if (!TextUtils.isEmpty(houseType.getFlowImgs())) {
                view.findViewById(R.id.hdff_flow_linear).setVisibility(View.VISIBLE);
                ImageLoaderImpl.getInstance().displayImage(PictureUtil.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(houseType.getFlowImgs(), getActivity()), hdff_flow_img, 0, 0, 0, Bitmap.Config.ARGB_8888);
                ArrayList<String> list = new ArrayList<>();
                list.add(houseType.getFlowImgs());
                hdff_flow_img.setTag(R.id.flow,list);
            }
        }
    }


    /**
     * Shows the first room flagged as selected: it puts that room's name in the header and hands
     * its feature values to the list adapter. Does nothing for a null or empty list.
     */
    private void updateView(List<RoomC> infos) {
        if (infos != null && infos.size() > 0) {
            //文本框显示东西
            RoomC room = new RoomC();
            for (RoomC roomC : infos) {
                if (roomC.isSelect()) {
                    room = roomC;
                    break;
                }
            }

            // The null checks let this run even if the header view or adapter has not been created
            // yet.
            if (roomNameTextView != null) {
                //显示文字
                roomNameTextView.setText(room.getRoom().getRoomName());
            }

            //初始化list的特征列表
            if (adapter != null) {
                // Replacing the adapter's data swaps the rows between the header and the footer to
                // the chosen room's features.
                adapter.setData(room.getRoom().getRoomTypeFeatureValueList());
            }
        }
    }

    /**
     * Opens a bottom dialog that lists every room with a marker on the selected one; choosing a
     * row updates the selection and the page, then closes the dialog.
     */
    private void showRootNameDialog() {
        //底部需要dialog
        final CustomeDialog dialog = new CustomeDialog(getActivity(), R.style.dialog_bottom, 1.0, 0, CustomeDialog.AttributesShow.BOTTOM);
        dialog.show();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.housetype_detail_room_dialog, null);
        ListView roomListView = (ListView) view.findViewById(R.id.hdrd_list);
        //布局
        dialog.addView(view);
        //给显示的内容，然后点击每个item单独处理
        final HouseTypeDetailRoomListAdapter roomListAdapter = new HouseTypeDetailRoomListAdapter(getActivity(), infos);
        roomListView.setAdapter(roomListAdapter);


        //改变值，改变其它的view
        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changeSelect(position);
                roomListAdapter.notifyDataSetChanged();
                updateView(infos);
                //dialog消失
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Clears every flag and then sets one, so at most one room is selected. Position comes from
     * the dialog list, which has no header, so it indexes infos directly; picking position 2 in
     * [A, B, C] leaves only C selected.
     */
    public void changeSelect(int position) {
        for (RoomC c : infos) {
            c.setSelect(false);
        }
        infos.get(position).setSelect(true);
    }

    /**
     * Icon ids open WebActivity with a title and a bundled local asset page. Image ids open
     * ImageShowActivity with the path list stored under that image's tag key in updateFooterView
     * or initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hdff_transparent_icon:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", "通透");
                intent.putExtra("url", "file:///android_asset/html/tongtou.html");
                startActivity(intent);
                break;

            case R.id.hdff_wetDry_icon:
                Intent intent1 = new Intent(getActivity(), WebActivity.class);
                intent1.putExtra("title", "干湿");
                intent1.putExtra("url", "file:///android_asset/html/gsfl.html");
                startActivity(intent1);
                break;

            case R.id.hdff_activeStatic_icon:
                Intent intent2 = new Intent(getActivity(), WebActivity.class);
                intent2.putExtra("title", "动静");
                intent2.putExtra("url", "file:///android_asset/html/djfq.html");
                startActivity(intent2);
                break;

            case R.id.hdff_publicPrivate_icon:
                Intent intent3 = new Intent(getActivity(), WebActivity.class);
                intent3.putExtra("title", "公私");
                intent3.putExtra("url", "file:///android_asset/html/gsfq.html");
                startActivity(intent3);
                break;

            case R.id.hdff_flow_icon:
                Intent intent4 = new Intent(getActivity(), WebActivity.class);
                intent4.putExtra("title", "动线");
                intent4.putExtra("url", "file:///android_asset/html/dongxian.html");
                startActivity(intent4);
                break;

            // The cast relies on the tag having been set as an ArrayList<String>; the tag exists
            // only if the matching image string was non-empty.
            case R.id.hdff_transparent_icon_img:
                Intent transparentImageIntent = new Intent(getActivity(), ImageShowActivity.class);
                transparentImageIntent.putStringArrayListExtra("image_url_list", (ArrayList<String>) v.getTag(R.id.transparent));
                startActivity(transparentImageIntent);
                break;

            case R.id.hdff_wetDry_img:
                Intent wetDryImageIntent = new Intent(getActivity(), ImageShowActivity.class);
                wetDryImageIntent.putStringArrayListExtra("image_url_list", (ArrayList<String>) v.getTag(R.id.wetDry));
                startActivity(wetDryImageIntent);

                break;

            case R.id.hdff_activeStatic_img:
                Intent activeStaticImageIntent = new Intent(getActivity(), ImageShowActivity.class);
                activeStaticImageIntent.putStringArrayListExtra("image_url_list", (ArrayList<String>) v.getTag(R.id.activeStatic));
                startActivity(activeStaticImageIntent);

                break;

            case R.id.hdff_publicPrivate_img:
                Intent publicPrivateImageIntent = new Intent(getActivity(), ImageShowActivity.class);
                publicPrivateImageIntent.putStringArrayListExtra("image_url_list", (ArrayList<String>) v.getTag(R.id.publicPrivate));
                startActivity(publicPrivateImageIntent);

                break;

            case R.id.hdff_flow_img:
                Intent flowImageIntent = new Intent(getActivity(), ImageShowActivity.class);
                flowImageIntent.putStringArrayListExtra("image_url_list", (ArrayList<String>) v.getTag(R.id.flow));
                startActivity(flowImageIntent);
                break;
            // The header image's tag is set in initView only when the layout has a project image.
            case R.id.hdfh_header_img:
                Intent headerImageIntent = new Intent(getActivity(), ImageShowActivity.class);
                headerImageIntent.putStringArrayListExtra("image_url_list", (ArrayList<String>) v.getTag(R.id.header_img));
                startActivity(headerImageIntent);
            default:
                break;
        }
    }

    /**
     * Lists the rooms in the picker dialog and marks the selected one with the hdri_right image.
     */
    public class HouseTypeDetailRoomListAdapter extends BaseListAdapter<RoomC> {

        private LayoutInflater inflater;

        public HouseTypeDetailRoomListAdapter(Context context, List<RoomC> data) {
            super(context, data);
            inflater = LayoutInflater.from(context);
        }

        public HouseTypeDetailRoomListAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is no view to recycle; a recycled view brings its
            // ViewHolder, which saves the findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.housetype_detail_room_items, null);
                holder = new ViewHolder();
                holder.hdri_roomName = (TextView) convertView.findViewById(R.id.hdri_roomName);
                holder.hdri_right = (ImageView) convertView.findViewById(R.id.hdri_right);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RoomC info = getItem(position);
            holder.hdri_roomName.setText(info.getRoom().getRoomName());
            // The marker is set on both branches because recycled rows keep whatever visibility
            // they had before.
            if (info.isSelect()) {
                holder.hdri_right.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, not GONE, so every row keeps the same layout whether or not it is
                // selected.
                holder.hdri_right.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            public TextView hdri_roomName;
            public ImageView hdri_right;
        }
    }

    /**
     * Shows one key/value row per feature of the selected room, fed by updateView through setData.
     */
    public class HouseTypeDetailFramentListAdapter extends BaseListAdapter<RoomTypeFeatureValue> {

        private LayoutInflater inflater;

        public HouseTypeDetailFramentListAdapter(Context context, List<RoomTypeFeatureValue> data) {
            super(context, data);
            inflater = LayoutInflater.from(context);
        }

        public HouseTypeDetailFramentListAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.housetype_detail_f_items, null);
                holder = new ViewHolder();
                holder.hdfi_key = (TextView) convertView.findViewById(R.id.hdfi_key);
                holder.hdfi_value = (TextView) convertView.findViewById(R.id.hdfi_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RoomTypeFeatureValue info = getItem(position);
            holder.hdfi_key.setText(info.getRoomTypeFeature().getFeatureName());
            // A feature whose id equals 1 is treated as area and gets a square-metre suffix: a
            // value name of "85" is shown as "85m²". Every other feature shows its value name
            // unchanged.
            if (info.getRoomTypeFeature().getFeatureId().equals(Integer.parseInt("1"))) {
                //面积添加后缀
                holder.hdfi_value.setText(info.getFeatureValueName() + "m" + String.valueOf('\u00b2'));
            } else {
                holder.hdfi_value.setText(info.getFeatureValueName());
            }

            return convertView;
        }

        class ViewHolder {
            public TextView hdfi_key;
            public TextView hdfi_value;
        }
    }
}
