/*
 * Pairs a title and a message text for Gson to write to JSON under the keys "Title" and "Message".
 */
package com.renrano.core.network.entity.common;

import com.google.gson.annotations.SerializedName;

public class ContactUsMessage
{
    @SerializedName("Title")
    public String Title;

    @SerializedName("Message")
    public String Message;

    public ContactUsMessage(String title, String message)
    {
        Title = title;
        Message = message;
    }
}
