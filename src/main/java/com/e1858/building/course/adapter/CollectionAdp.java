/*
 * Renders a list of ConInfo courses as swipeable rows. onCreateViewHolder delegates to
 * createItemHolder, which inflates item_swipe_layout into a SwipeItemHolder, and onBindViewHolder
 * casts the holder back and hands it to bindItem. bindItem loads the cover image through Glide and
 * adds badge spans to the course name according to the key and new flags. It also shows the
 * learner count and learned status, and wires the front and back layouts. Taps on either layout
 * are forwarded, with the row position, to an optional OnSwipeActionListener set through
 * setListener.
 */
package com.e1858.building.course.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.e1858.building.R;
import com.e1858.building.data.bean.ConInfo;
import com.e1858.building.widget.DrawableSpan;

import java.util.List;

public class CollectionAdp extends RecyclerView.Adapter {
    /**
     * Backing list read by position on every bind; the adapter stores the caller's reference, so
     * the adapter must be notified before later changes to the list appear.
     */
    List<ConInfo> courseList;
    private Context context;
    private OnSwipeActionListener listener;

    public CollectionAdp(Context context, List<ConInfo> courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    public SwipeItemHolder createItemHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching, so it gets layout params from the
        // RecyclerView, and the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_swipe_layout, parent, false);
        return new SwipeItemHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SwipeItemHolder) holder, position);
    }

    public void setListener(OnSwipeActionListener listener) {
        this.listener = listener;
    }

    /**
     * position is captured as final at bind time, so both click callbacks report the index the row
     * had when it was last bound.
     */
    public void bindItem(SwipeItemHolder holder, final int position) {
        // Loads a 30% size thumbnail first and shows the same placeholder drawable while loading
        // and on failure.
        Glide.with(this.context).load(courseList.get(position).getCourseNameImg())
                .thumbnail(0.3f).crossFade().placeholder(R.drawable.ic_zhanweitu).error(R.drawable.ic_zhanweitu).into(holder.courseImage);

        // Key courses always get the key badge and may also get the new badge; each drawable's
        // bounds are set to its intrinsic size so the span has a size to lay out.
        if(courseList.get(position).isKeyCourse()){
            Drawable keyDrawable = context.getResources().getDrawable(R.drawable.ic_zhongdian);
            keyDrawable.setBounds(0,0,keyDrawable.getIntrinsicWidth(),keyDrawable.getIntrinsicHeight());
            Drawable newDrawable = context.getResources().getDrawable(R.drawable.ic_zuixin);
            newDrawable.setBounds(0,0,newDrawable.getIntrinsicWidth(),newDrawable.getIntrinsicHeight());

            DrawableSpan keySpan = new DrawableSpan(keyDrawable);
            DrawableSpan newSpan = new DrawableSpan(newDrawable);

            // Two characters are appended so each badge has its own character: a name "Roof"
            // becomes six characters, the key span covers index 4 to 5 (the placeholder character)
            // and the new span covers index 5 to 6 (the trailing space).
            String courseName = courseList.get(position).getCourseName()+"空 ";
            int courseNameLength = courseName.length();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(courseName);
            spannableString.setSpan(keySpan,courseNameLength-2,courseNameLength-1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            if(courseList.get(position).isNewCourse()){
                spannableString.setSpan(newSpan,courseNameLength-1,courseNameLength,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // subSequence over the full length returns the whole text with its spans, so this
            // shows the same content as the builder.
            holder.courseNameText.setText(spannableString.subSequence(0,courseNameLength));
        }else if(courseList.get(position).isNewCourse()){
            Drawable newDrawable = context.getResources().getDrawable(R.drawable.ic_zuixin);
            newDrawable.setBounds(0,0,newDrawable.getIntrinsicWidth(),newDrawable.getIntrinsicHeight());
            DrawableSpan newSpan = new DrawableSpan(newDrawable);

            // New-only courses append just one space, which carries the new badge span.
            String courseName = courseList.get(position).getCourseName()+" ";
            int courseNameLength = courseName.length();
            SpannableString spannableString = new SpannableString(courseName);
            spannableString.setSpan(newSpan,courseNameLength-1,courseNameLength,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.courseNameText.setText(spannableString.subSequence(0,courseNameLength));
        }else {
            holder.courseNameText.setText(courseList.get(position).getCourseName());
        }
        holder.learnerCountText.setText(String.valueOf(courseList.get(position).getLearnNum()));
        // Both branches set the text and the background, so a recycled row never keeps the
        // previous item's status.
        if (courseList.get(position).isLearn()) {
            holder.studyStatusText.setText("已学习");
            holder.studyStatusText.setBackgroundResource(R.color.text_color_3);
        } else {
            holder.studyStatusText.setText("未学习");
            holder.studyStatusText.setBackgroundResource(R.color.primary_color);
        }

        // The listener field is read at click time rather than bind time, so a listener set after
        // binding still gets clicks; with none set, clicks are ignored.
        holder.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBackClick(position);
                }
            }
        });
        holder.frontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFrontClick(position);
                }
            }
        });


    }

    /**
     * Holds the row's views, looked up once per inflated layout so binding does no lookups;
     * frontLayout and backLayout are the two click targets.
     */
    class SwipeItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout frontLayout;
        LinearLayout backLayout;
        ImageView courseImage;
        TextView studyStatusText;
        TextView courseNameText;
        TextView learnerCountText;

        public SwipeItemHolder(View itemView) {
            super(itemView);
            frontLayout = (RelativeLayout) itemView.findViewById(R.id.layout_front);
            backLayout = (LinearLayout) itemView.findViewById(R.id.layout_back);
            courseImage = (ImageView) itemView.findViewById(R.id.iv_course);
            courseNameText = (TextView) itemView.findViewById(R.id.item_course_tv_desp);
            learnerCountText = (TextView) itemView.findViewById(R.id.tv_user_count);
            studyStatusText = (TextView) itemView.findViewById(R.id.boolean_study);
        }
    }

    /**
     * Which layout is tapped picks the callback, and both receive the position captured when the
     * row was bound.
     */
    public interface OnSwipeActionListener {
        void onBackClick(int position);

        void onFrontClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }


}
