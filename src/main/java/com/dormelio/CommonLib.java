/*
 * Holds shared static values: an API key plus a page index and page limit.
 */
package com.dormelio;

public class CommonLib {
    public final static String YOUTUBE_API_KEY="YOUR_YOUTUBE_API_KEY";
    public static int PageIdx=0;
    public static int PageMaximun=6;
}
