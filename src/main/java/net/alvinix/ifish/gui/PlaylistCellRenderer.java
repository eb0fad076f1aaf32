/*
 * Renders playlists in a JList with an icon and a tooltip that tell their kind, on top of the
 * default label rendering.
 */
package net.alvinix.ifish.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

import net.alvinix.ifish.db.Playlist;
import net.alvinix.ifish.i18n.L;
import net.alvinix.ifish.pool.ImgPool;

/**
 * A special list cell renderer that shows a custom Playlist list model.
 *
 */
public class PlaylistCellRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 4049078241598124084L;
	
	/**
	 * Icons and tooltip texts are loaded once, when the class is initialized, and are shared by
	 * every cell.
	 */
	private static final Icon iconStatic = ImgPool.get("pli_added.png");
	private static final Icon iconDynamic = ImgPool.get("pli_cmt.png");
	private static final Icon iconCustom = ImgPool.get("tab_playlist.png");
	
	private static final String ttStatic = L.tr("plr.added.tt");
	private static final String ttDynamic = L.tr("plr.cmt.tt");
	private static final String ttCustom = L.tr("plr.custom.tt");
	
	public Component getListCellRendererComponent(JList list, Object value, int idx, boolean isSelected, boolean hasFocus) {
		JLabel res = (JLabel)super.getListCellRendererComponent(list, value, idx, isSelected, hasFocus);
		
		// Values that are not Playlists keep the default rendering.
		if(value instanceof Playlist) {
			Playlist pl = (Playlist)value;
			// A static custom playlist gets the custom icon, any other static one gets the added
			// icon, and any non-static one gets the dynamic icon.
			if(pl.isStatic()) {
				if(pl.isCustom()) {
					res.setIcon(iconCustom);
					res.setToolTipText(ttCustom);
				} else {
					res.setIcon(iconStatic);
					res.setToolTipText(ttStatic);
				}
			} else {
				res.setIcon(iconDynamic);
				res.setToolTipText(ttDynamic);
			}
		}
		
		return res;
	}
	
}
