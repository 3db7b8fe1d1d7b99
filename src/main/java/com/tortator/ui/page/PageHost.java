package com.tortator.ui.page;

/**
 * Interface of the host that gives access to other pages.
 */
public interface PageHost {
    /**
     * @return the ranking book list page
     */
    public RankingBookListPage getRankingPage();

    /**
     * @return the book detail page
     */
    public BookDetailPage getBookDetailPage();

    public void reload();

    public void prepareSearch();

    public SearchPage getSearchPage();

    /**
     * Reset the activity title
     * 
     * @param title new title.
     */
    public void setTitle(CharSequence title);
}
