package com.evsanor.dravino.android.search;

/**
 * What a SearchFilter hands to displayData: the filtered data, of a type each filter chooses
 * (SearchViewSuggestionAdapter.SearchViewResult holds a SearchFilterData).
 */
public class SearchFilterDataBase<T> {

    public T data;
}
