/*
 * Computes the index of the first record of a page, for a paged request.
 */
package paging;

/** Index of a page's first record: (page + pageShift) * pageSize + firstIndex, e.g. page 2 of 15 from 1 gives 16. */
public final class PageOffsetCalculator {

    public static int calculate(int page, int pageShift, int pageSize, int firstIndex) {
        // Plain int arithmetic with no overflow check. For example, page 1, shift 0, size 20,
        // first 0 gives 20.
        return (page + pageShift) * pageSize + firstIndex;
    }
}
