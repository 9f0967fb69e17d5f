/*
 * Turns a JSON response into a list of VideoEntity objects; the two methods differ only in where
 * the item array sits and how two fields are built. Each method first compares a root string field
 * with an expected value and reads items only on a match. Any item that throws while being read is
 * skipped. The list collected so far is always returned, and it is empty when the response cannot
 * be parsed or does not match.
 */
package com.belnofen.video.util2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnofen.video.Strings;
import com.belnofen.video.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

public class VideoListParser {
    public static List<VideoEntity> parseVideoList(String jsonResponse) {
        List<VideoEntity> videoList = new ArrayList<>();
        try {
            // If the root of the response is not a JSON object, this cast fails and the outer
            // catch returns the empty list; a missing compared field fails the same way on equals.
            JSONObject jsonObject = (JSONObject) JSON.parse(jsonResponse);
            if (jsonObject.getString(Strings.decrypt("")).equals(Strings.decrypt(""))) {
                JSONArray jsonArray = jsonObject.getJSONArray(Strings.decrypt(""));
                for (int i = 0; i < jsonArray.size(); i++) {
                    try {
                        JSONObject itemObject = jsonArray.getJSONObject(i);
                        String date = itemObject.getString(Strings.decrypt(""));
                        // The year is the first four characters of the date. A non-empty date
                        // shorter than four characters throws here, and the inner catch then skips
                        // that item.
                        String year = TextUtils.isEmpty(date) ? Strings.decrypt("") : date.substring(0, 4);
                        // The fifth constructor argument is always an empty string; the other
                        // values come straight from the item's fields.
                        VideoEntity videoEntity = new VideoEntity(itemObject.getString(Strings.decrypt("")), itemObject.getString(Strings.decrypt("")), year, itemObject.getString(Strings.decrypt("")), "", itemObject.getString(Strings.decrypt("")), itemObject.getString(Strings.decrypt("")));
                        videoList.add(videoEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoList;
    }

    public static List<VideoEntity> parseNestedVideoList(String jsonResponse) {
        List<VideoEntity> videoList = new ArrayList<>();
        try {
            JSONObject jsonObject = (JSONObject) JSON.parse(jsonResponse);
            if (jsonObject.getString(Strings.decrypt("")).equals(Strings.decrypt(""))) {
                // The item array sits one level down, inside a child object of the root; if that
                // child is missing, the outer catch returns the empty list.
                JSONArray jsonArray = jsonObject.getJSONObject(Strings.decrypt("")).getJSONArray(Strings.decrypt(""));
                for (int i = 0; i < jsonArray.size(); i++) {
                    try {
                        JSONObject itemObject = jsonArray.getJSONObject(i);
                        String date = itemObject.getString(Strings.decrypt(""));
                        String year = TextUtils.isEmpty(date) ? Strings.decrypt("") : date.substring(0, 4);
                        // The first two constructor values are built by joining fixed text from
                        // Strings.decrypt with item fields; the remaining arguments are built the
                        // same way as in parseVideoList.
                        VideoEntity videoEntity = new VideoEntity(Strings.decrypt("") + itemObject.getString(Strings.decrypt("")) + Strings.decrypt(""),
                                Strings.decrypt("") + itemObject.getString(Strings.decrypt("")), year, itemObject.getString(Strings.decrypt("")), "", itemObject.getString(Strings.decrypt("")), itemObject.getString(Strings.decrypt("")));
                        videoList.add(videoEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoList;
    }
}
