/*
 * Plain location record with public fields, compared by accuracy, latitude and longitude only, and
 * turned into a JSON object that omits zero numbers and empty strings. Provider supplies the short
 * lowercase text written under the provider key.
 */
package com.alibaba.sdk.android.msf.common.location;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置信息
 */
public class TMLocation {
    public TMLocation() {
    }

    public double mAccuracy = 0.0D;
    public String mAreaCode;
    public String mAddress;
    public double mAltitude = 0.0D;
    public double mBearing = 0.0D;
    public String mCityName;
    public String mCityCode;
    public String mDistrict;
    public double mLatitude = 0.0D;
    public double mLongitude = 0.0D;
    public String mPoiName;
    public String mPoiId;
    public String mProvince;
    public TMLocation.Provider mProvider;
    public TMLocationStatus mStatus;
    public String mRoad;

    @Override
    public boolean equals(Object other) {
        // Two locations match when all three doubles are equal by ==; otherwise the result falls
        // back to Object identity, so x.equals(x) stays true even when a field is NaN.
        if(other != null && other instanceof TMLocation) {
            TMLocation location = (TMLocation) other;
            if (this.mAccuracy == location.mAccuracy && this.mLatitude == location.mLatitude && this.mLongitude == location.mLongitude) {
                return true;
            }
        }
        return super.equals(other);
    }

    /**
     * Mixes the same three fields that equals compares, in the same order, with multiplier 31, so
     * locations that match on those fields get equal hashes.
     */
    @Override
    public int hashCode() {
        // Adding 0.0 maps -0.0 to 0.0, matching the == comparison used in equals.
        int result = Double.valueOf(this.mAccuracy + 0.0D).hashCode();
        result = 31 * result + Double.valueOf(this.mLatitude + 0.0D).hashCode();
        result = 31 * result + Double.valueOf(this.mLongitude + 0.0D).hashCode();
        return result;
    }

    public JSONObject toJSONData() {
        JSONObject localJSONObject = null;
        try {
        	localJSONObject = new JSONObject();
        	JSONObject statusObject = new JSONObject();
            // The status object, with keys code and msg, is attached only when mStatus is set.
            if(this.mStatus != null) {
                statusObject.put("code", this.mStatus.mErrorCode);
                statusObject.put("msg", this.mStatus.mErrorMessage);
                localJSONObject.put("status", statusObject);
            }

            if(this.mProvider != null) {
                localJSONObject.put("provider", this.mProvider.toString());
            }

            // A value of exactly 0.0 counts as unset here and in the numeric checks below, so a
            // point with latitude 0.0 produces no latitude key.
            if(this.mLatitude != 0.0D) {
                localJSONObject.put("latitude", this.mLatitude);
            }

            if(this.mLongitude != 0.0D) {
                localJSONObject.put("longitude", this.mLongitude);
            }

            if(this.mAccuracy != 0.0D) {
                localJSONObject.put("accuracy", this.mAccuracy);
            }

            if(this.mAltitude != 0.0D) {
                localJSONObject.put("altitude", this.mAltitude);
            }

            // The bearing is written under the key heading, not bearing.
            if(this.mBearing != 0.0D) {
                localJSONObject.put("heading", this.mBearing);
            }

            // TextUtils.isEmpty skips both null and empty strings; mCityCode and mPoiId are never
            // written.
            if(!TextUtils.isEmpty(this.mAreaCode)) {
                localJSONObject.put("areaCode", this.mAreaCode);
            }

            if(!TextUtils.isEmpty(this.mProvince)) {
                localJSONObject.put("province", this.mProvince);
            }

            if(!TextUtils.isEmpty(this.mCityName)) {
                localJSONObject.put("city", this.mCityName);
            }

            if(!TextUtils.isEmpty(this.mDistrict)) {
                localJSONObject.put("district", this.mDistrict);
            }

            if(!TextUtils.isEmpty(this.mPoiName)) {
                localJSONObject.put("poiName", this.mPoiName);
            }

            if(!TextUtils.isEmpty(this.mAddress)) {
                localJSONObject.put("address", this.mAddress);
            }

            if(!TextUtils.isEmpty(this.mRoad)) {
                localJSONObject.put("road", this.mRoad);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSONException the caller gets null rather than a partly filled object, so
            // callers must check for null.
            localJSONObject = null;
        }

        return localJSONObject;
    }

    /**
     * toString returns the short code rather than the constant name, for example MIXED_PROVIDER
     * gives "lbs".
     */
    public static enum Provider {
        GPS_PROVIDER("gps"),
        NETWORK_PROVIDER("network"),
        MIXED_PROVIDER("lbs");

        private String provide;

        private Provider(String provide) {
            this.provide = provide;
        }

        @Override
        public String toString() {
            return this.provide;
        }
    }
}
