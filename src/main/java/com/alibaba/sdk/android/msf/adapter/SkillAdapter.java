/*
 * Lists named options with a check mark, each row a map holding "name" and a "select" flag stored
 * as the string "true" or "false". initMap rebuilds the rows from a full name array and a selected
 * subset, changeItemSelect flips one flag, and getSelectItem returns the names whose flag is
 * "true". changeItemSelect does not refresh the list, so callers need notifyDataSetChanged to show
 * the change.
 */
package com.alibaba.sdk.android.msf.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.sdk.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SkillAdapter extends BaseAdapter{

	/**
	 * Icon font so check_icon can render its glyph.
	 */
	private Typeface typeface;
	class ViewHolder{
		
		 TextView t_id;
		 TextView check_icon;

	}

	public List<Map<String,String>> imgs = new LinkedList<Map<String,String>>();
	private Activity context;
	public SkillAdapter(Activity aty) {
		super();
		this.context = aty;
		typeface=Typeface.createFromAsset(aty.getAssets(), "tae_sdk_plugins/msficonfont.ttf");
	}


	/**
	 * Rows without a "select" key are left alone; any value other than "true" becomes "true".
	 */
	public void changeItemSelect(int id){
		Map<String,String> map=getItem(id);
		if(map.containsKey("select")){
			if(map.get("select").equals("true")){
				map.put("select", "false");
			}else{
				map.put("select", "true");
			}
		}
	}
	
	@Override
	public int getCount() {
		return imgs.size();
	}
	
	@Override
	public Map<String,String>  getItem(int position) {
		return imgs.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int idx, View convertView, ViewGroup parent) {
		ViewHolder itemViewHolder  = null;
		if(convertView ==null) {
			convertView = LayoutInflater.from(context).inflate(ResourceUtils.getRLayout("msf_activity_skillitem"),parent,false);
			itemViewHolder = new ViewHolder();
			itemViewHolder.t_id = (TextView)convertView.findViewById(ResourceUtils.getRId("t_id"));
			itemViewHolder.check_icon = (TextView)convertView.findViewById(ResourceUtils.getRId("check_icon"));
			itemViewHolder.check_icon.setTypeface(typeface);
			convertView.setTag(itemViewHolder);
		}else {
			itemViewHolder = (ViewHolder)convertView.getTag();
		}
		final  Map<String,String> map=getItem(idx);
        if(map.containsKey("name")){
        	itemViewHolder.t_id.setText(map.get("name"));
        }
        // Only the exact string "true" shows the mark; a missing key or any other value hides it,
        // which also resets a recycled row.
        if(map.containsKey("select")){
        	if("true".equals(map.get("select"))){
          	   itemViewHolder.check_icon.setVisibility(View.VISIBLE);
        	}else{
        	   itemViewHolder.check_icon.setVisibility(View.GONE);
        	}
        }else{
        	 itemViewHolder.check_icon.setVisibility(View.GONE);
        }
		return convertView;
	}

	public String[] getSelectItem(){
		List<String> ss=new ArrayList<String>();
		for(Map<String,String> map:imgs){
			if(map.containsKey("select")){
				if("true".equals(map.get("select"))){
					if(map.containsKey("name")){
						ss.add(map.get("name"));
					}
				}
			}
		}
		// toArray fills the presized array, keeping the order of imgs.
		String[] strs=new String[ss.size()];
		return ss.toArray(strs);
	}
	
	public void initMap(String[] re,String[] select){
		imgs.clear();
		// The sets drop duplicate names, so each name yields one row; rows follow HashSet
		// iteration order, not the order of re.
		Set<String> res=new HashSet<String>();
		Set<String> selects=new HashSet<String>();
		for(String s:re){
			res.add(s);
		}
		for(String s:select){
			selects.add(s);
		}
		for(String s:res){
			Map<String,String> map=new HashMap<String,String>();
			// A selected name that is absent from re gets no row.
			if(selects.contains(s)){
				map.put("select", "true");
			}else{
				map.put("select", "false");
			}
			map.put("name", s);
			imgs.add(map);
		}
		
	}
}
