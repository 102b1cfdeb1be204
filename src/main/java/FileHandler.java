/*
 * File chooser that starts in the working directory, shows only .106 files, and loads or saves a
 * Library through Java serialization. The dialog methods show the chooser over core.frame and hand
 * the chosen path to the private load and save helpers; failures are only logged through
 * core.println.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;

/**
*  
* Interface to the JFileChooser object that is used for saving and loading files to disk.
* 
*/

public class FileHandler extends JFileChooser{

	ExampleFileFilter filter = new ExampleFileFilter();
	Core core;

	public FileHandler(Core c){
		super("./");
		
		filter.addExtension("106");
		filter.setDescription("Juno-106 Library");
		setFileFilter(filter);
		
		core = c;
	}
	

	public Library loadLibraryDialogue(){
	
		String fileName;
		int returnVal;

		// Stays null on cancel and on any load or cast failure, so callers must check it.
		Library l = null;

		if ((returnVal = showOpenDialog(core.frame)) == JFileChooser.APPROVE_OPTION)
			fileName = getSelectedFile().getAbsolutePath();
		
		else fileName = "";
				
		if (returnVal == JFileChooser.APPROVE_OPTION){
			try{ 
				l =  (Library) load(fileName);
				core.println("Library: " + l.getName() + " loaded from file: " + fileName  );				}
			catch (Exception ex) { 
				core.println("Failed to load: " + fileName); 
				core.println(ex);
				l = null;
				}
		}

		return l;

					
	}


	public void saveLibraryDialogue(Library l){

		String fileName;
		int returnVal = showSaveDialog(core.frame);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			fileName = getSelectedFile().getAbsolutePath();

			try { //saving
				// Adds the extension when it is missing: "bank" becomes "bank.106", while
				// "bank.106" is kept. Names under four characters make substring throw, which is
				// logged as a failed save.
				if (!fileName.substring(fileName.length() - 4, fileName.length()).equals(".106"))
					fileName = fileName.concat(".106");
				save(l, fileName);

				core.println("Library " + l.getName() + " saved to file " + fileName);
			}

			catch (Exception e){ 
				core.println("Failed to save library " + l.getName() + " to file " + fileName);
				core.println(e.toString());
			}
		}
	}




	private static void save(Object object, String FileName) throws IOException {
	   FileOutputStream f = new FileOutputStream(FileName);
	   try {
		   ObjectOutputStream s = new ObjectOutputStream(f);
		   s.writeObject(object);
		   s.close();
	   }
	   finally { f.close(); }
	}

	private static Object load(String Filename) throws Exception{
		Object o  = null;
		// The file stream is closed in finally even when deserialization fails.
		FileInputStream f = new FileInputStream(Filename);
		try {
			ObjectInputStream s = new ObjectInputStream(f);
			o = s.readObject();
		}
		finally { f.close(); }
		return o;
	}


}
