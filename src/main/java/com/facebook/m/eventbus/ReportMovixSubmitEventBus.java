package com.facebook.m.eventbus;

/**
 * Posted when the user's report about a video has been sent.
 */
public class ReportMovixSubmitEventBus {
}
