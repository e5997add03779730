// Stand-in for the Pangle ad SDK's personalisation entry of the dislike dialog (not served by
// any registry): just its name.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    private final String name;

    public PersonalizationPrompt(String name) { this.name = name; }
    public String getName() { return name; }
}
