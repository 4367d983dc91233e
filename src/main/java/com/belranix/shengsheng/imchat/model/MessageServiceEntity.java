/*
 * Message-list entry for a service account, adding a head image URL, a name and an int image field
 * to the base entry. Its only constructor fills uuid, URL and name and switches the type tag to
 * service, so instances never keep the base default of line.
 */
package com.belranix.shengsheng.imchat.model;

import java.io.Serializable;

public class MessageServiceEntity extends MessageHomeBaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not set by the constructor, so it stays 0 until setImgSrc is called.
     */
    private int imgSrc;

    private String headUrl;
    private String serviceName;

    public MessageServiceEntity(String mUuid, String mHeadURL, String mServiceName) {
        this.headUrl = mHeadURL;
        this.serviceName = mServiceName;
        this.uuid = mUuid;
        this.messageType = MessageType.service;
    }

    /**
     * Static accessor for the fixed serialization id.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

}
