/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.caltadex.shop.calendar;

class CalendarMarker {
}
