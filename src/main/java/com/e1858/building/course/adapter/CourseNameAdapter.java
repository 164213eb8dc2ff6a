/*
 * Shows the course names of a ConInfo list as rows of the sliding_drawer layout in an AdapterView.
 * Each row's TextView is found once at inflation and cached in a holder kept as the view tag, so
 * recycled rows reuse it.
 */
package com.e1858.building.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.e1858.building.R;
import com.e1858.building.data.bean.ConInfo;

import java.util.List;

public class CourseNameAdapter extends BaseAdapter {

    List<ConInfo> courses;
    Context context;
    public CourseNameAdapter(List<ConInfo> courses, Context context) {
        this.courses = courses;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no empty fallback here.
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        // Yields the course name string, not the ConInfo, so item lookups return display text.
        return courses.get(position).getCourseName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseNameViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sliding_drawer, null);
            holder = new CourseNameViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, set when it was first
            // inflated.
            holder = (CourseNameViewHolder) convertView.getTag();
        }
        holder.nameView.setText(courses.get(position).getCourseName());
        return convertView;
    }

    class CourseNameViewHolder{
        TextView nameView;
    }
}
