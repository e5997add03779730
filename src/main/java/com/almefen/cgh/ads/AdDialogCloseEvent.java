/*
 * Empty EventBus marker posted when a gated video request ends without loading.
 */
package com.almefen.cgh.ads;

public class AdDialogCloseEvent
{
}
