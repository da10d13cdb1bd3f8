// Stand-in for the signed-in user.
package net.minecraft.client;

public final class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
