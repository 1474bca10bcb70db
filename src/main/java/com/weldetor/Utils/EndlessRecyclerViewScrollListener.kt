package com.weldetor.Utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore with the next page number once the list is scrolled to within
 * visibleThreshold items of its end (BOTTOM) or its start (TOP). A page is asked for once, until
 * the adapter's item count grows; a count that shrinks starts the pages over.
 */
abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val direction: LoadOnScrollDirection
) : RecyclerView.OnScrollListener() {

    enum class LoadOnScrollDirection { TOP, BOTTOM }

    private val visibleThreshold = 5
    private val startingPageIndex = 0
    private var currentPage = startingPageIndex
    private var previousTotalItemCount = 0
    private var loading = true

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            loading = totalItemCount == 0
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        val nearEdge = when (direction) {
            LoadOnScrollDirection.BOTTOM ->
                layoutManager.findLastVisibleItemPosition() + visibleThreshold >= totalItemCount
            LoadOnScrollDirection.TOP ->
                layoutManager.findFirstVisibleItemPosition() - visibleThreshold <= 0
        }
        if (!loading && nearEdge) {
            currentPage++
            onLoadMore(currentPage, totalItemCount)
            loading = true
        }
    }

}
