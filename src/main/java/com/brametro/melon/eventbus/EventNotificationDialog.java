package com.brametro.melon.eventbus;

import com.brametro.melon.net.HttpResponse;

import java.util.ArrayList;

/**
 * A server notification to show as a dialog; buttons[0] is cancel and buttons[1] is OK.
 */
public class EventNotificationDialog {
    public String message;
    public ArrayList<HttpResponse.Notification.Buttons> buttons;
    public boolean isCancelable = true;
}
