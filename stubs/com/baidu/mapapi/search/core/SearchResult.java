// Stand-in for Baidu map's com.baidu.mapapi.search.core.SearchResult (not served): a search
// answer and its error.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }
}
