/*
 * Backs a grid of picked images whose list of Uris may end with a null entry that stands for the
 * add-picture tile. addItem and removeItem keep that tile at the end while fewer than maxCount
 * entries exist, and getView draws a thumbnail for a Uri or the add tile for null. Taps in a cell
 * start activities from the hosting Activity with request codes 2001 (PicDialog) and 2002
 * (MImgActivity), so their results arrive in that Activity's onActivityResult. getItems resolves
 * the non-null Uris to files through a per-adapter cache.
 */
package com.alibaba.sdk.android.msf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.msf.activity.MImgActivity;
import com.alibaba.sdk.android.msf.common.util.BitmapUtil;
import com.alibaba.sdk.android.msf.dialog.PicDialog;
import com.alibaba.sdk.android.msf.util.ImgUtils;
import com.alibaba.sdk.android.util.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GridViewAdapter extends BaseAdapter{

	/**
	 * Holds a cell's child views in the convertView tag so recycled cells skip the findViewById
	 * lookups.
	 */
	class ViewHolder{
		
		 ImageView back_image;
		 TextView camer_icon;
		 RelativeLayout btn_delete;
		 RelativeLayout btn_view;
		 RelativeLayout pic_view;
		 LinearLayout msf_imgebtn;
		 LinearLayout   btn_camer;
	}

	//存放数据
	public List<Uri> imgs = new LinkedList<Uri>();
	/**
	 * Caps the total entries, the null tile included: three Uris plus the tile fill four, and a
	 * fourth Uri drops the tile.
	 */
	public int maxCount = 4;
	//通过Uri获取文件的缓存
	private final Map<Uri, File> imgMap = new HashMap<Uri, File>();
	//上下文对象
	private Activity context;
	//字体库
	private Typeface typeface;
    //是否隐藏相册选项
	private boolean filter=false;

	/**
	 * Defaults filter to false, so PicDialog is started with hidePic set to false.
	 */
	public GridViewAdapter(Activity aty) {
		this(aty,false);
	}

	public GridViewAdapter(Activity aty,Boolean filter) {
		super();
		this.context = aty;
		// Icon font for the camer_icon glyph, loaded once here and applied to every inflated cell.
		typeface=Typeface.createFromAsset(aty.getAssets(), "tae_sdk_plugins/msficonfont.ttf");
		// Sent to PicDialog as the "hidePic" extra when the camera tile is tapped.
		this.filter=filter;
	}

	/**
	 * 通过Uri获取图片文件，结果会被缓存
	 */
	private File getImageFile(Uri uri){
		// A null from BitmapUtil is stored, but a later get still returns null, so such a Uri is
		// resolved again on every call.
		File rs = imgMap.get(uri);
		if(rs == null){
			rs = BitmapUtil.getFileFromMediaUri(context, uri);
			imgMap.put(uri, rs);
		}
		return rs;
	}


	/**
	 * 添加数据，null 表示末尾的添加图片按钮
	 * @param uri
	 */
	public void addItem(Uri uri){
		// The trailing null tile, if present, is dropped before appending and re-added afterwards
		// only while room remains. With maxCount 4, adding c to [a,b,null] gives [a,b], then
		// [a,b,c], then [a,b,c,null]; adding d then gives [a,b,c,d] with no tile.
		int size = getCount();
		if(uri!=null){
			if(this.imgs.get(size-1)==null){
				this.imgs.remove(size-1);
			}
			this.imgs.add(uri);
			if(this.imgs.size()<maxCount){
				this.imgs.add(null);
			}
		}else if(size<this.maxCount){
			imgs.add(uri);
		}
	}


	//获取数据长度
	@Override
	public int getCount() {
		return imgs.size();
	}
	
	@Override
	public Uri getItem(int position) {
		return imgs.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取选择的图片文件列表
	 * @return
	 */
	public List<File> getItems(){
		// Skips the null tile, so only chosen images are returned, in grid order.
		List<File> imgfiles = new ArrayList<File>();
		for(int i=0;i<getCount();i++){
			Uri uri = getItem(i);
			if(uri != null){
				imgfiles.add(getImageFile(uri));
			}
		}
		return imgfiles;
	}

	@Override
	public View getView(final int idx, View convertView, ViewGroup parent) {
		ViewHolder itemViewHolder  = null;
		// On first use, inflate the cell and wire the camera tile, whose listeners do not depend
		// on position; recycled views take these from the tag.
		if(convertView ==null) {
			convertView = LayoutInflater.from(context).inflate(ResourceUtils.getRLayout("msf_activity_verifygriditem"), parent,false);
			itemViewHolder = new ViewHolder();
			itemViewHolder.back_image = (ImageView)convertView.findViewById(ResourceUtils.getRId("msf_gridImageView"));
			itemViewHolder.btn_delete = (RelativeLayout)convertView.findViewById(ResourceUtils.getRId("btn_delete"));
			itemViewHolder.btn_delete.setFocusable(true);
			itemViewHolder.btn_delete.setClickable(true);
			itemViewHolder.msf_imgebtn = (LinearLayout)convertView.findViewById(ResourceUtils.getRId("msf_imgebtn"));
			itemViewHolder.msf_imgebtn.setFocusable(true);
			itemViewHolder.msf_imgebtn.setClickable(true);
			itemViewHolder.btn_view = (RelativeLayout)convertView.findViewById(ResourceUtils.getRId("btn_view"));
			itemViewHolder.pic_view=(RelativeLayout)convertView.findViewById(ResourceUtils.getRId("pic_view"));
			itemViewHolder.btn_camer = (LinearLayout)convertView.findViewById(ResourceUtils.getRId("btn_camer"));
			itemViewHolder.btn_camer.setFocusable(true);
			itemViewHolder.btn_camer.setClickable(true);
			// Gaining focus, for example through key navigation, fires the click at once.
			itemViewHolder.btn_camer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						v.performClick();
					}
				}
			});
			itemViewHolder.btn_camer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The result returns to the hosting Activity under request code 2001.
					Intent intent = new Intent(context, PicDialog.class);
					intent.putExtra("hidePic",filter);
					context.startActivityForResult(intent, 2001);
				}
			});

			itemViewHolder.camer_icon = (TextView)convertView.findViewById(ResourceUtils.getRId("camer_icon"));
			itemViewHolder.camer_icon.setTypeface(this.typeface);
			convertView.setTag(itemViewHolder);
		}else {
			itemViewHolder = (ViewHolder)convertView.getTag();
		}
		// The listeners below capture idx and uri, so they are set again on every call; otherwise
		// a recycled cell would act on the row it showed before.
		final  Uri uri=getItem(idx);
			// 获得焦点时直接触发点击
			itemViewHolder.msf_imgebtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						v.performClick();
					}
				}
			});
			itemViewHolder.msf_imgebtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					// Passes the Uri and its index to the preview; the result comes back under
					// request code 2002.
					Intent intent = new Intent(context, MImgActivity.class);
					Bundle data = new Bundle();
					data.putParcelable("uri", uri);
					intent.putExtra("imgIndex", idx);
					intent.putExtras(data);
					context.startActivityForResult(intent, 2002);
				}
			});
			itemViewHolder.btn_delete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						v.performClick();
					}
				}
			});
		itemViewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// removeItem restores the add tile when needed, and notifyDataSetChanged then
					// redraws the grid.
					removeItem(idx);
					GridViewAdapter.this.notifyDataSetChanged();
				}
			});

		if(uri!=null){
			// The null checks let the layout omit these containers.
			if(itemViewHolder.btn_view != null)itemViewHolder.btn_view.setVisibility(View.GONE);
			if(itemViewHolder.pic_view != null)itemViewHolder.pic_view.setVisibility(View.VISIBLE);
			Bitmap nbmp = null;
			try {
				// The thumbnail is decoded for a 60dp square, converted to pixels for this screen.
				int round = ImgUtils.dip2px(context, 60.0F);
				nbmp = BitmapUtil.getThumbnailBitmap(context,getImageFile(uri), round, round);
				itemViewHolder.back_image.setImageBitmap(nbmp);
			} catch (Exception e) {
				e.printStackTrace();
				// On any decode failure the image is cleared, so a recycled cell does not keep the
				// previous row's picture.
				itemViewHolder.back_image.setImageBitmap(null);
			}
		}else{
			if(itemViewHolder.btn_view != null)itemViewHolder.btn_view.setVisibility(View.VISIBLE);
			if(itemViewHolder.pic_view != null)itemViewHolder.pic_view.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void removeItem(int idx){
		// Out-of-range indexes are ignored; the scan below re-adds the tile only if none remains,
		// and addItem's cap still applies. With maxCount 4, removing index 1 from [a,b,c,d] gives
		// [a,c,d]; no null is found, so addItem(null) yields [a,c,d,null].
		if(idx<getCount()){
			imgs.remove(idx);
		}
		int size=getCount();
		for(int i=0;i<size;i++){
			  if(getItem(i)==null){
				  return;
			  }
		}
		addItem(null);
	}

}
