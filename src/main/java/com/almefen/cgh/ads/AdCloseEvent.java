/*
 * Empty EventBus marker posted when a full-screen ad request ends.
 */
package com.almefen.cgh.ads;

public class AdCloseEvent
{
}
