package com.e1858.building.persondata;

import com.e1858.building.httppackage.GetMyScoreResponse;
import com.e1858.building.net.HttpPacketClient;

/**
 * 我的评分的应答：填入评分页；应答里没有评分时页面保持原样。
 */
class ScoreLoadCallback extends HttpPacketClient.Callback<GetMyScoreResponse> {

    private final MyScoreActivity activity;

    ScoreLoadCallback(MyScoreActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetMyScoreResponse response) {
        if (response.getIntegralInfo() != null) {
            activity.showScore(response.getIntegralInfo());
        }
    }
}
