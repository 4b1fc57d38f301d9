/*
 * Models the rows of a winners list as a sealed hierarchy, where a WinnerItems entry bundles a
 * Header, a Footer and a list of WinnerItem rows compared field by field. Every instance gets a
 * random itemId in the base class, but no subclass's equals or hashCode reads it, so two
 * separately built items with the same fields are equal while having different ids.
 * WinnerListItemDiffUtilCallback relies on this split: it matches rows by itemId and compares
 * their contents by equals.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.adapters

import java.util.UUID

sealed class WinnerListItem {

    /**
     * Set once per construction from a random UUID, so rebuilding a row gives it a new id even
     * when its fields are identical. Only reusing the same object keeps the id from one list to
     * the next.
     */
    val itemId: String = UUID.randomUUID().toString()

    class WinnerItems (
            val header: Header,
            val footer: Footer,
            val winners: List<WinnerItem>
    ): WinnerListItem() {
        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                other !is WinnerItems -> return false
                else -> {
                    when {
                        header != other.header -> return false
                        footer != other.footer -> return false
                        // List equality goes element by element, in order, using
                        // WinnerItem.equals, so reordering the winners makes two groups unequal.
                        winners != other.winners -> return false
                    }
                    return true
                }
            }
        }

        override fun hashCode(): Int {
            var result = header.hashCode()
            result = 31 * result + footer.hashCode()
            result = 31 * result + winners.hashCode()
            return result
        }

        override fun toString(): String = "WinnerItems(header=$header, footer=$footer, winners=$winners)"
    }

    class Header (
            val date: String
    ): WinnerListItem() {
        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                other !is Header -> return false
                else -> {
                    when {
                        date != other.date -> return false
                    }
                    return true
                }
            }
        }

        /**
         * Uses only date, matching equals, so Header("x") built twice gives equal objects with
         * equal hash codes.
         */
        override fun hashCode(): Int = date.hashCode()

        override fun toString(): String = "Header(date=$date)"
    }

    class Footer (
            val date: String,
            val isExpandable: Boolean,
            val isLastItem: Boolean
    ): WinnerListItem() {

        /**
         * Mutable and not a constructor parameter, so every new Footer starts collapsed. Because
         * equals, hashCode and toString all read it, toggling it changes how this footer and any
         * WinnerItems holding it compare.
         */
        var isExpanded = false

        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                other !is Footer -> return false
                else -> {
                    when {
                        date != other.date -> return false
                        isExpanded != other.isExpanded -> return false
                        isExpandable != other.isExpandable -> return false
                        isLastItem != other.isLastItem -> return false
                    }
                    return true
                }
            }
        }

        override fun hashCode(): Int {
            var result = date.hashCode()
            result = 31 * result + isExpanded.hashCode()
            result = 31 * result + isExpandable.hashCode()
            result = 31 * result + isLastItem.hashCode()
            return result
        }

        override fun toString(): String = "Footer(date=$date, isExpanded=$isExpanded, isExpandable=$isExpandable, isLastItem=$isLastItem)"
    }

    class WinnerItem (
            val fullName: String,
            val phoneNumberMask: String,
            val cityName: String,
            val isWinner: Boolean
    ): WinnerListItem() {
        /**
         * Compares the four display fields and not itemId, so a rebuilt row with the same name,
         * mask, city and isWinner flag counts as unchanged content.
         */
        override fun equals(other: Any?): Boolean {
            when {
                this === other -> return true
                other !is WinnerItem -> return false
                else -> {
                    when {
                        fullName != other.fullName -> return false
                        phoneNumberMask != other.phoneNumberMask -> return false
                        cityName != other.cityName -> return false
                        isWinner != other.isWinner -> return false
                    }
                }
            }
            return true
        }

        override fun hashCode(): Int {
            var result = fullName.hashCode()
            result = 31 * result + phoneNumberMask.hashCode()
            result = 31 * result + cityName.hashCode()
            result = 31 * result + isWinner.hashCode()
            return result
        }

        override fun toString(): String {
            return "WinnerItem(fullName=$fullName, phoneNumberMask=$phoneNumberMask, cityName=$cityName, isWinner=$isWinner)"
        }
    }

}
