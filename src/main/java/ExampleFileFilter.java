import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows directories and the files whose name ends in one of the added
 * extensions.
 */
public class ExampleFileFilter extends FileFilter {

	private Vector extensions = new Vector();
	private String description;

	public void addExtension(String extension) {
		extensions.add("." + extension);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean accept(File f) {
		if(f.isDirectory()) return true;
		for(int i=0;i<extensions.size();i++) {
			if(f.getName().endsWith((String) extensions.get(i))) return true;
		}
		return false;
	}

	public String getDescription() {
		return description;
	}

}
