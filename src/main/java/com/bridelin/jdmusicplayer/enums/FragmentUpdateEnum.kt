/*
 * Eight refresh reasons for a fragment, such as scan, sort or search.
 */
package com.bridelin.jdmusicplayer.enums

enum class FragmentUpdateEnum {
    SCAN,
    SORTING,
    LIST_GRID,
    UPDATE,
    DELETE,
    UPDATE_WITH_SCROLL,
    SEARCH,
    PAGER_SWAP
}
