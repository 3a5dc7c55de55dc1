/*
 * Fetches one listing page of a category over HTTP with Jsoup and turns its entries into a Result
 * of Content items. Four static counters hold each category's last page number; they are written
 * only when page 1 is fetched and read for later pages, so page 1 has to be loaded before any
 * later page returns entries. Status 200 marks success, including the empty result for pages past
 * the last known one, and 400 marks a failed fetch.
 */
package com.obterel.makemoney.parse;

import com.obterel.makemoney.domain.Content;
import com.obterel.makemoney.domain.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MakeMoneyParse {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    /**
     * Last page per category, read from page 1's footer; while still 0, every page above 1 counts
     * as past the end.
     */
    private static int allOnePage;
    private static int allTwoPage;
    private static int allThreePage;
    private static int allFourPage;

    public static Result getMakeMoneyContent(int type, int page) {
        Result result = new Result();
        List<Content> contents = new ArrayList<>();

        // Pages past the last known page give a successful result without contents
        switch (type) {
            case TYPE_ONE:
                // Page 1 is fetched in every case. Example: with allOnePage at 5, page 5 is
                // fetched while page 6 returns at once with status 200 and no contents.
                if (page != 1 && page > allOnePage) {
                    result.setStatus(200);
                    return result;
                }
                break;
            case TYPE_TWO:
                if (page != 1 && page > allTwoPage) {
                    result.setStatus(200);
                    return result;
                }
                break;
            case TYPE_THREE:
                if (page != 1 && page > allThreePage) {
                    result.setStatus(200);
                    return result;
                }
                break;
            case TYPE_FOUR:
                if (page != 1 && page > allFourPage) {
                    result.setStatus(200);
                    return result;
                }
                break;
        }

        String baseUrl = null;
        switch (type) {
            case TYPE_ONE:
                baseUrl = "http://articles.example/category/dnzq/page/";
                break;
            case TYPE_TWO:
                baseUrl = "http://articles.example/category/sjzq/page/";
                break;
            case TYPE_THREE:
                baseUrl = "http://articles.example/category/yxsw/page/";
                break;
            case TYPE_FOUR:
                baseUrl = "http://articles.example/category/share/page/";
                break;
        }

        try {
            // The page number is appended to the category URL, so page 3 of TYPE_ONE requests
            // ".../category/dnzq/page/3".
            Document document = Jsoup.connect(baseUrl + page).get();
            if (page == 1) {
                // A page without a "page-footer" element records no last page.
                Elements finalPageLisElements = document.select("#page-footer a.extend");
                for (int i = 0; i < finalPageLisElements.size(); i++) {
                    if (finalPageLisElements.get(i).attr("title").equals("尾页")) {
                        switch (type) {
                            case TYPE_ONE:
                                // The link's href minus baseUrl is parsed as the page number; for
                                // example, baseUrl followed by "12" gives 12.
                                allOnePage = Integer.valueOf(finalPageLisElements.get(i).attr("href")
                                        .replace(baseUrl, ""));
                                break;
                            case TYPE_TWO:
                                allTwoPage = Integer.valueOf(finalPageLisElements.get(i).attr("href")
                                        .replace(baseUrl, ""));
                                break;
                            case TYPE_THREE:
                                allThreePage = Integer.valueOf(finalPageLisElements.get(i).attr("href")
                                        .replace(baseUrl, ""));
                                break;
                            case TYPE_FOUR:
                                allFourPage = Integer.valueOf(finalPageLisElements.get(i).attr("href")
                                        .replace(baseUrl, ""));
                                break;
                        }
                    }
                }

            }
            // The four selections are paired by index, so the i-th title link, meta block and text
            // belong to the i-th entry, and the number of entry borders decides how many are read.
            Elements contentElements = document.select("div.kratos-entry-border-new");

            Elements titleAndLinks = document.select("header.kratos-entry-header-new")
                    .select("h2.kratos-entry-title-new").select("a");

            Elements contentInfoElements = document.select("div.kratos-post-meta-new");

            Elements contentTextElements = document.select("div.kratos-entry-content-new");

            for (int i = 0; i < contentElements.size(); i++) {
                Content content = new Content();
                content.setTitle(titleAndLinks.get(i).text());
                content.setUrl(titleAndLinks.get(i).attr("href"));
                // In each meta block the first link holds the time and the third the read count.
                content.setTime(contentInfoElements.get(i).select("a").get(0).text());
                content.setReadCount(contentInfoElements.get(i).select("a").get(2).text());
                content.setContent(contentTextElements.get(i).select("p").text());
                contents.add(content);
            }
            // Set even when no entries matched, so an empty page gives a non-null empty list.
            result.setContents(contents);
            result.setStatus(200);
        } catch (IOException e) {
            // Jsoup reports connection failures and HTTP error statuses as IOException; the result
            // then carries 400 and no contents.
            result.setStatus(400);
        }
        return result;
    }
}
