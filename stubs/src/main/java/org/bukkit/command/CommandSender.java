/*
 * Stand-in for Bukkit's command sender. A chat component is sent as one line: its text, then its
 * hover text and click command.
 */
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);

    default Spigot spigot() {
        return new Spigot(this);
    }

    class Spigot {
        private final CommandSender sender;

        Spigot(CommandSender sender) {
            this.sender = sender;
        }

        /**
         * Unlike Spigot, where the client receives the component with working hover and click
         * events, this flattens it into console text.
         */
        public void sendMessage(BaseComponent component) {
            StringBuilder line = new StringBuilder(component.toPlainText());
            if (component.getHoverEvent() != null) {
                for (Content content : component.getHoverEvent().getContents()) {
                    Object value = ((Text) content).getValue();
                    line.append(" (hover: ").append(value instanceof BaseComponent[] ? BaseComponent.toPlainText((BaseComponent[]) value) : value).append(')');
                }
            }
            if (component.getClickEvent() != null) {
                line.append(" (click: ").append(component.getClickEvent().getValue()).append(')');
            }
            sender.sendMessage(line.toString());
        }
    }
}
