/*
 * Keeps process-wide static category lists for the "photos" and "cartoons" types, plus a growing
 * list of photo section titles. Every caller shares the same lists through these static accessors.
 */
package com.jalrevex.jalrevex.data;

import com.jalrevex.jalrevex.model.Category;

import java.util.ArrayList;
import java.util.List;

public class ImageSectionData {
    public static List<Category> mPhotoList;
    public static List<Category> mCartoonList;
    public static ArrayList<String> mPhotoSectionTitles = new ArrayList<String>();

    // Tipos = "photos" || "cartoons"
    public static void setList(String type, List<Category> list){
        // The field ends up holding the caller's list reference itself. A type other than the two
        // names leaves both lists untouched, and a null type throws because equalsIgnoreCase is
        // called on it.
        if (type.equalsIgnoreCase("photos")) {
            mPhotoList = null;
            mPhotoList = new ArrayList<Category>();
            mPhotoList = list;
        }
        else if (type.equalsIgnoreCase("cartoons")){
            mCartoonList = null;
            mCartoonList = new ArrayList<Category>();
            mCartoonList = list;
        }
    }

    // Tipos = "photos" || "cartoons"
    public static List<Category> getList(String type){
        if (type.equalsIgnoreCase("photos")) {
            return mPhotoList;
        }
        else if (type.equalsIgnoreCase("cartoons")){
            return mCartoonList;
        }
        // Unknown types give null, as does either known type before setList has stored a list for
        // it.
        return null;
    }

    public static ArrayList<String> getPhotoSectionTitles(){
        return mPhotoSectionTitles;
    }

    public static void setPhotoSectionTitle(String mSectionTitle){
        // Titles are appended in call order and duplicates are kept; getPhotoSectionTitles hands
        // out this same list, so earlier callers see later additions.
        mPhotoSectionTitles.add(mSectionTitle);
    }


}
