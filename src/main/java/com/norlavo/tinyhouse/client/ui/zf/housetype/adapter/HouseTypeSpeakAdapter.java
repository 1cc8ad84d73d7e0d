/*
 * Feeds a RecyclerView with a text box at position 0, then one cell per bitmap, then a trailing
 * camera cell. The bitmap at list index i sits at adapter position i + 1. Taps on a photo's close
 * icon remove it and report the list index through SpeakCallBack, and taps on the camera cell ask
 * the callback to take a photo. The text box's contents are read back through the holder kept from
 * binding position 0.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.norlavo.tinyhouse.R;

import java.util.List;

public class HouseTypeSpeakAdapter extends RecyclerView.Adapter<HouseTypeSpeakAdapter.ViewHolder> {

	public static final int EDIT = 1;
	public static final int IMAGE = 2;

	private List<Bitmap> list;
	private LayoutInflater inflater;
	/**
	 * Assigned only when position 0 is bound, so getEdit returns null until the edit row has been
	 * bound at least once.
	 */
	private ViewHolder holder;//当holder为空时  将不能拿到 编辑框中的内容

	public HouseTypeSpeakAdapter(Context context, List<Bitmap> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	public void setData(List<Bitmap> data){
		this.list = data;
		notifyDataSetChanged();
	}
	
	public List<Bitmap> getData(){
		return this.list;
	}
	
	/**
	 * When the list is null, the adapter keeps the caller's list object itself, so later appends
	 * and deletes change that same list.
	 */
	public void appendData(List<Bitmap> data){
		if(list==null){
			list = data;
		}else{
			list.addAll(data);
		}
		notifyDataSetChanged();
	}

	public String getEdit(){
		if(holder!=null && holder.hsie_edit!=null)return holder.hsie_edit.getText().toString();
		return null;
	}

	/**
	 * Takes an adapter position, not a list index. For example, position 1 removes list index 0,
	 * and positions above the list size are ignored.
	 */
	public void delectPhoto(int position){
		if(list!=null && list.size()>0 && position<=list.size()){
			list.remove(position-1);
			notifyDataSetChanged();
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		ViewHolder holder;
		if (viewType == EDIT) {
			View view = inflater.inflate(R.layout.housetype_speak_item_edit, viewGroup, false);
			holder = new ViewHolder(view, EDIT);
		} else {
			View view = inflater.inflate(R.layout.housetype_speak_item_img, viewGroup, false);
			holder = new ViewHolder(view, IMAGE);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder,  final int position) {
		if(getItemViewType(position) == EDIT){
			holder = viewHolder;
		}else if (getItemViewType(position) == IMAGE){
			if(list!=null && list.size()>0){
				// With 2 bitmaps the count is 4: position 0 is the editor, positions 1 and 2 are
				// photos, and position 3 fails this test and becomes the camera cell.
				if(position<=list.size()){//图片
					Bitmap bitmap = list.get(position - 1);
					viewHolder.hsii_relative.setVisibility(View.VISIBLE);
					viewHolder.hsii_relative.setImageBitmap(bitmap);
					viewHolder.hsii_image.setVisibility(View.GONE);
					viewHolder.hsii_image_close.setVisibility(View.VISIBLE);
					// The listener captures the position from bind time. It deletes by adapter
					// position, then reports position - 1, the list index, to the callback.
					viewHolder.hsii_image_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							delectPhoto(position);
							if (callBack != null) {
								callBack.delect(position - 1);
							}
						}
					});
				}else{//相机
					viewHolder.hsii_image.setVisibility(View.VISIBLE);
					viewHolder.hsii_relative.setVisibility(View.GONE);
					viewHolder.hsii_image_close.setVisibility(View.GONE);
					viewHolder.hsii_image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (callBack != null) {
								callBack.takePhoto();
							}
						}
					});
				}
			}else{//相机
				viewHolder.hsii_relative.setVisibility(View.GONE);
				viewHolder.hsii_image.setVisibility(View.VISIBLE);
				viewHolder.hsii_image_close.setVisibility(View.GONE);
				viewHolder.hsii_image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (callBack != null) {
							callBack.takePhoto();
						}
					}
				});
			}
		}

	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return EDIT;
		} else {
			return IMAGE;
		}
	}

	@Override
	public int getItemCount() {
		// The two extra rows are the editor and the camera cell, so a null list still shows both.
		if(list==null)return 2;
		return list.size()+2;
	}


	public static class ViewHolder extends RecyclerView.ViewHolder {
		public EditText hsie_edit;//编辑框
		public ImageView hsii_relative, hsii_image;//图片
		public ImageView hsii_image_close;

		public ViewHolder(View itemView,int viewtype) {
			super(itemView);
			// Only the views for the given type are looked up; the other type's fields stay null.
			if (viewtype == EDIT) {
				this.hsie_edit = (EditText) itemView.findViewById(R.id.hsie_edit);
			}
			if (viewtype == IMAGE) {
				this.hsii_relative = (ImageView) itemView.findViewById(R.id.hsii_relative);
				this.hsii_image = (ImageView) itemView.findViewById(R.id.hsii_image);
				this.hsii_image_close = (ImageView) itemView.findViewById(R.id.hsii_image_close);
			}
		}
	}

	/**
	 * Implemented by the host so the adapter can hand off photo capture and report deletions by
	 * list index.
	 */
	public interface SpeakCallBack{
		public void takePhoto();
		public void delect(int position);
	}

	/**
	 * May be null; each call site checks it before use.
	 */
	private SpeakCallBack callBack;

	public SpeakCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(SpeakCallBack callBack) {
		this.callBack = callBack;
	}
}
