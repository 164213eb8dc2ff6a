/*
 * Shows a vertical list of courses passed in through the "course" intent extra, each row with an
 * image, a title that may carry icon badges, a learner count and a learned or unlearned tag.
 * onCreate sets the layout, reads the list into courseList, then builds the toolbar and
 * RecyclerView. The inner adapter reads that field on every count and bind call, so the field must
 * be filled before the first layout pass. Tapping a row opens CourseDetailsActivity with that
 * row's course under the same "course" key.
 */
package com.e1858.building.course;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.ConInfo;
import com.e1858.building.widget.DrawableSpan;
import com.e1858.building.widget.RecycleViewDivider;

import java.util.List;

public class CourseNewActivity extends BaseActivity {
    RecyclerView recyclerView;
    Toolbar toolbar;
    TextView titleView;
    /**
     * The adapter reads this list directly by position and size and keeps no copy of its own.
     */
    List<ConInfo> courseList;

    /**
     * The cast is unchecked, so a sender must put a List of ConInfo under the "course" key.
     */
    private void readIntentData() {
        courseList = (List<ConInfo>) getIntent().getSerializableExtra("course");
    }

    private void initViews() {
        initToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.new_course_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        int color = ContextCompat.getColor(this, R.color.divider_2);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, 0, 2, color));
        // The adapter holds no data; every call reads courseList from the enclosing activity.
        CourseAdapter courseAdapter = new CourseAdapter();
        recyclerView.setAdapter(courseAdapter);
    }

    /**
     * Clears the built-in toolbar title and writes the heading into the custom title view instead,
     * then installs the toolbar as the action bar with an up arrow whose taps arrive in
     * onOptionsItemSelected as android.R.id.home.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (toolbar != null) {
            toolbar.setTitle("");
            titleView.setText("最新课程");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_course);
        // Must run before initViews, because the adapter created there reads courseList as soon as
        // the list is laid out.
        readIntentData();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reads the extra again on every start and replaces courseList, so the adapter sees the
        // new list on its next count or bind call.
        readIntentData();
    }

    /**
     * Because it reads the outer field, the row count is courseList.size() at the moment of each
     * call.
     */
    class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

        @Override
        public int getItemCount() {
            return courseList.size();
        }

        @Override
        public CourseAdapter.CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public CourseViewHolder createItemView(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, so RecyclerView attaches the row itself while the
            // row still gets the parent's layout params.
            View view = LayoutInflater.from(CourseNewActivity.this).inflate(R.layout.item_course_list, parent, false);
            return new CourseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CourseViewHolder holder, final int position) {
            bindItem(holder, position);
        }

        public void bindItem(final CourseViewHolder holder, final int position) {
            // Glide shows the placeholder while loading and the same drawable on failure, and
            // draws a thumbnail at 30% of full size before the full image fades in.
            Glide.with(CourseNewActivity.this)
                    .load(courseList.get(position).getCourseNameImg())
                    .placeholder(R.drawable.ic_zhanweitu)
                    .error(R.drawable.ic_zhanweitu)
                    .thumbnail(0.3f)
                    .crossFade()
                    .into(holder.courseImage);
            // Three title cases: a key course, with an optional new badge; a new course only; or
            // plain text.
            if (courseList.get(position).isKeyCourse()) {
                Drawable keyDrawable = CourseNewActivity.this.getResources().getDrawable(R.drawable.ic_zhongdian);
                // Bounds are set to each drawable's own width and height before it is wrapped in a
                // span.
                keyDrawable.setBounds(0, 0, keyDrawable.getIntrinsicWidth(), keyDrawable.getIntrinsicHeight());
                Drawable newDrawable = CourseNewActivity.this.getResources().getDrawable(R.drawable.ic_zuixin);
                newDrawable.setBounds(0, 0, newDrawable.getIntrinsicWidth(), newDrawable.getIntrinsicHeight());
                DrawableSpan keyDrawableSpan = new DrawableSpan(keyDrawable);
                DrawableSpan newDrawableSpan = new DrawableSpan(newDrawable);
                // 末尾的占位字符会被图标替换
                String s = courseList.get(position).getCourseName() + "空 ";
                int s_len = s.length();
                SpannableStringBuilder ssb = new SpannableStringBuilder(s);
                // For the name "Java", s is "Java空 " with length 6; the key icon spans index 4 to
                // 5, over the placeholder character, and the new icon, if set, spans 5 to 6, over
                // the trailing space.
                ssb.setSpan(keyDrawableSpan, s_len - 2, s_len - 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                if (courseList.get(position).isNewCourse()) {
                    ssb.setSpan(newDrawableSpan, s_len - 1, s_len, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                }
                // The subsequence covers the full length and keeps the spans, so the TextView
                // receives the styled text.
                holder.courseName.setText(ssb.subSequence(0, s_len));
            } else if (courseList.get(position).isNewCourse()) {
                Drawable newDrawable = CourseNewActivity.this.getResources().getDrawable(R.drawable.ic_zuixin);
                newDrawable.setBounds(0, 0, newDrawable.getIntrinsicWidth(), newDrawable.getIntrinsicHeight());
                DrawableSpan newDrawableSpan = new DrawableSpan(newDrawable);
                // For "Java" this gives "Java " of length 5, and the new icon spans index 4 to 5,
                // covering only the trailing space.
                String s = courseList.get(position).getCourseName() + " ";
                int s_len = s.length();
                SpannableString ssb = new SpannableString(s);
                ssb.setSpan(newDrawableSpan, s_len - 1, s_len, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                holder.courseName.setText(ssb.subSequence(0, s_len));
            } else {
                holder.courseName.setText(courseList.get(position).getCourseName());
            }
            // The count goes through String.valueOf, because passing the int straight to setText
            // would be read as a string resource id.
            holder.learnCount.setText(String.valueOf(courseList.get(position).getLearnNum()));
            // Learned rows get the text_color_3 background and unlearned rows primary_color, each
            // with its own label text.
            if (courseList.get(position).isLearn()) {
                holder.learnStatus.setText("已学习");
                holder.learnStatus.setBackgroundResource(R.color.text_color_3);
            } else {
                holder.learnStatus.setText("未学习");
                holder.learnStatus.setBackgroundResource(R.color.primary_color);
            }
            // A new listener is set on every bind and replaces the one left from the row's earlier
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseNewActivity.this, CourseDetailsActivity.class);
                    intent.putExtra("course", courseList.get(position));
                    startActivity(intent);
                }
            });
        }

        /**
         * Looks up the four child views once per inflated row, so later binds do not repeat
         * findViewById.
         */
        class CourseViewHolder extends RecyclerView.ViewHolder {
            ImageView courseImage;
            TextView courseName;
            TextView learnCount;
            TextView learnStatus;

            public CourseViewHolder(View view) {
                super(view);
                courseImage = (ImageView) view.findViewById(R.id.iv_course);
                courseName = (TextView) view.findViewById(R.id.item_course_tv_desp);
                learnCount = (TextView) view.findViewById(R.id.tv_user_count);
                learnStatus = (TextView) view.findViewById(R.id.boolean_study);
            }
        }
    }
}
