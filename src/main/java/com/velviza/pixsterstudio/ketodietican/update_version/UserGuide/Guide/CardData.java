/*
 * Plain holder for one guide card's values; the pager adapter and the background switcher read
 * them through the ECCardData getters, and every field starts as null.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import java.util.List;

/**
 * One guide card: head image, title, message and the rows shown when the card is expanded.
 */
public class CardData implements ECCardData<Comment> {

    /**
     * A drawable resource id. While it is null the page gets no head image, and the background
     * switcher shows nothing new unless the main background is set.
     */
    private Integer headBackgroundResource;
    private Integer mainBackgroundResource;
    private String headTitle;
    private String personMessage;
    private List<Comment> listItems;

    @Override
    public Integer getHeadBackgroundResource() { return headBackgroundResource; }

    public void setHeadBackgroundResource(Integer headBackgroundResource) { this.headBackgroundResource = headBackgroundResource; }

    @Override
    public Integer getMainBackgroundResource() { return mainBackgroundResource; }

    public String getHeadTitle() { return headTitle; }

    public void setHeadTitle(String headTitle) { this.headTitle = headTitle; }

    public String getPersonMessage() { return personMessage; }

    public void setPersonMessage(String personMessage) { this.personMessage = personMessage; }

    @Override
    public List<Comment> getListItems() { return listItems; }

    public void setListItems(List<Comment> listItems) { this.listItems = listItems; }
}
