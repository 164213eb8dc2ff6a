/*
 * Shows the current worker's score. onCreate sets the layout, looks up the views, then posts a
 * GetMyScoreRequest asynchronously with a ScoreLoadCallback. showScore fills every view from a
 * ScoreInfo, formatting the numbers as coloured HTML fragments. It relies on initViews having run,
 * because the view fields are null before that.
 */
package com.e1858.building.persondata;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.bean.ScoreInfo;
import com.e1858.building.httppackage.GetMyScoreRequest;
import com.e1858.building.httppackage.GetMyScoreResponse;
import com.e1858.building.net.HttpPacketClient;
import com.hg.android.widget.RatingBar;

/**
 * 我的评分
 * 
 */
public class MyScoreActivity extends BaseActivity {
	
	private TextView workerNumberText,workerPointsText,lessPointsText,rankText,monthGrabText;
	private TextView totalGrabText,goodCommentsText,recommendWorkerText;
	private RatingBar ratingBar;

	/**
	 * Looks up the views by id and keeps them in fields for showScore; integralGetLayout is needed
	 * only to attach a LayoutClickListener, so it stays a local variable.
	 */
	private void initViews(){
		workerNumberText = ((TextView) findViewById(R.id.my_score_workerNumberText));//工人编号
		ratingBar = ((RatingBar) findViewById(R.id.my_score_ratingBar));
		workerPointsText = ((TextView) findViewById(R.id.my_score_workerPointsText));//积分
		lessPointsText = ((TextView) findViewById(R.id.my_score_lessPointsText));//升级还需
		LinearLayout integralGetLayout = (LinearLayout) findViewById(R.id.my_score_integralGetLayout);//积分获得
		rankText = ((TextView) findViewById(R.id.my_score_rankText));//工人排行
		monthGrabText = ((TextView) findViewById(R.id.my_score_monthGrabText));//本月抢单
		totalGrabText = ((TextView) findViewById(R.id.my_score_totalGrabText));//累计抢单
		goodCommentsText = ((TextView) findViewById(R.id.my_score_goodCommentsText));//好评
		recommendWorkerText = ((TextView) findViewById(R.id.my_score_recommendWorkerText));//推荐工人
		integralGetLayout.setOnClickListener(new LayoutClickListener(this));
	}
	
	/**
	 * Each fragment puts the number in one colour and its unit in another. Points are cast to int,
	 * so 87.9 shows as 87. Rank 3 of 120 becomes 3 in #ff6b6b followed by a white /120. A null
	 * scoreInfo throws NullPointerException at the first getter.
	 */
	public void showScore(ScoreInfo scoreInfo){
		String temp1 = "<font color='#ffffff'>"+(int)scoreInfo.getWorkerPoints()+"</font><font color='#aaaaaa'>分</font>";//工人积分
		String temp2 = "<font color='#ffffff'>升级还需    </font><font color='#ff6b6b'>"+(int)scoreInfo.getLessPoints()+"</font><font color='#ffffff'>分</font>";//升级还需
		String temp3 = "<font color='#ff6b6b'>"+scoreInfo.getWorkerRank()+"</font><font color='#ffffff'>/"+scoreInfo.getWorkerCount()+"</font>";//排行
		String temp4 = "<font color='#ffffff'>"+scoreInfo.getMonthGrab()+"</font><font color='#aaaaaa'>单</font>";//本月抢单
		String temp5 = "<font color='#ffffff'>"+scoreInfo.getTotalGrab()+"</font><font color='#aaaaaa'>单</font>";//累计抢单
		String temp6 = "<font color='#ffffff'>"+scoreInfo.getGoodComments()+"</font><font color='#aaaaaa'>次</font>";//好评
		String temp7 = "<font color='#ffffff'>"+scoreInfo.getRecommendWorker()+"</font><font color='#aaaaaa'>人</font>";//推荐人数
		// Prefixing an empty string turns the value into text, so a null workerNumber shows as the
		// word null.
		workerNumberText.setText(""+scoreInfo.getWorkerNumber());
		ratingBar.setRating(scoreInfo.getWorkerLevel());
		workerPointsText.setText(Html.fromHtml(temp1));
		lessPointsText.setText(Html.fromHtml(temp2));
		rankText.setText(Html.fromHtml(temp3));
		monthGrabText.setText(Html.fromHtml(temp4));
		totalGrabText.setText(Html.fromHtml(temp5));
		goodCommentsText.setText(Html.fromHtml(temp6));
		recommendWorkerText.setText(Html.fromHtml(temp7));
	}
	
	/**
	 * Returns without waiting; the response is handed to the callback later.
	 */
	public void loadScore() {
		final ScoreLoadCallback callback = new ScoreLoadCallback(this);
		HttpPacketClient.postPacketAsynchronous(new GetMyScoreRequest(),
				GetMyScoreResponse.class, callback, true);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById finds nothing without it.
		setContentView(R.layout.activity_my_score);
		initViews();
		loadScore();//请求网络加载数据
	}
	
}
