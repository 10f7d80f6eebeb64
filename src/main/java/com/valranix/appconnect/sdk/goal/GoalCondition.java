/*
 * One attribute test for a goal, parsed from the JSON keys ky, op and vl. It holds an event
 * attribute name, an operator name that InAppOperatorFactory resolves, and the list of values to
 * compare against. It can also be written to and rebuilt from an Android Parcel.
 */
package com.valranix.appconnect.sdk.goal;

import android.os.Parcel;
import android.os.Parcelable;

import com.valranix.appconnect.sdk.network.RequiredField;
import com.squareup.moshi.Json;

import java.util.List;

final class GoalCondition implements Parcelable {

    /**
     * key and operator carry RequiredField; values does not, so a JSON without vl leaves it null
     * and ListOperand receives null.
     */
    @RequiredField
    @Json(name = "ky")
    private String key;

    @RequiredField
    @Json(name = "op")
    private String operator;

    @Json(name = "vl")
    private List<String> values;

    /**
     * The read order must match writeToParcel: key, operator, values.
     */
    public GoalCondition(Parcel in) {
        key = in.readString();
        operator = in.readString();
        values = in.createStringArrayList();
    }

    public final String getKey() {

        return key;
    }

    public final String getOperator() {

        return operator;
    }

    public final List<String> getValues() {

        return values;
    }

    @Override
    final public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(operator);
        dest.writeStringList(values);
    }

    @Override
    final public int describeContents() {

        return 0;
    }

    /**
     * Required by Android's Parcelable contract; GoalPayloadItem passes it to
     * createTypedArrayList.
     */
    public static final Creator<GoalCondition> CREATOR = new Creator<GoalCondition>() {
        @Override
        public final GoalCondition createFromParcel(Parcel in) {

            return new GoalCondition(in);
        }

        @Override
        public final GoalCondition[] newArray(int size) {

            return new GoalCondition[size];
        }
    };

}
