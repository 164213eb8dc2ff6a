package com.e1858.building.persondata;

import com.e1858.building.httppackage.GetMyScoreResponse;
import com.e1858.building.net.HttpPacketClient;

/**
 * Response of my rating: fills in the rating screen; when the response has no rating, the screen
 * stays as it is.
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
