/*
 * Wraps a list of Article under result. The getter returns the stored reference itself, which is
 * null until set.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.List;

/**
 * 律师文章列表
 */
public class ArticleList {
    private List<Article> result;

    public List<Article> getResult() {
        return result;
    }

    public void setResult(List<Article> result) {
        this.result = result;
    }
}
