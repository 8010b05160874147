/*
 * Declares yes/no checks on an item position for page end, last column and last row.
 */
package com.example.fashion.ui.first.view;

/**
 * 是否最后一页的judge
 */

public interface PageDecorationLastJudge {
    boolean isPageLast(int position);

    boolean isLastColumn(int position);

    boolean isLastRow(int position);
}
