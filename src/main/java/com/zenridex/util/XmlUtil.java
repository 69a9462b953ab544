/*
 * Writes a list of Mods to an XML file with one App element per entry under an AppList root, and
 * reads such a file back into a list. When isEncrypt is set, the file is encrypted in place after
 * writing, and before reading it is decrypted into a temporary file that is deleted afterwards.
 * Both methods must use the same element names, and HasPermision must hold an integer.
 */
package com.zenridex.util;

import com.zenridex.util.xml.FileEncrypt;
import com.zenridex.util.xml.Mods;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlUtil {

	/**
	 * Entries are written in list order, with each id set to the list index starting at 0; an
	 * empty list gives an AppList with no children.
	 */
	public static void BuildXMLDoc(List<Mods> objects, String filePath, boolean isEncrypt) throws Exception {
		Element root = new Element("AppList");
		Document Doc = new Document(root);

		for (int i = 0; i < objects.size(); i++) {
			Mods mod = objects.get(i);
			Element elements = new Element("App");
			elements.setAttribute("id", i + "");
			elements.addContent(new Element("UserType").setText(mod.GetUserType()));
			elements.addContent(new Element("ApplicationName").setText(mod.GetApplicationName()));
			// A null HasPermision becomes the text "null", which ReadXMLDoc cannot parse back.
			elements.addContent(new Element("HasPermision").setText(mod.GetHasPermision()+""));
			elements.addContent(new Element("ApkFileName").setText(mod.GetApkFileName()));
			elements.addContent(new Element("ApkVersion").setText(mod.GetApkVersion()));
			root.addContent(elements);
		}

		Format format = Format.getPrettyFormat();
		format.setEncoding("GB2312");
		XMLOutputter XMLOut = new XMLOutputter(format);
		// The stream is closed in the finally block before encryption, so the encrypt step works
		// on the fully written file.
		OutputStream out = new FileOutputStream(filePath);
		try {
			XMLOut.output(Doc, out);
		} finally {
			out.close();
		}
		if (isEncrypt)
		{
			FileEncrypt.encrypt(filePath, "PLACEHLD");
		}
	}

	public static List<Mods> ReadXMLDoc(String filePath, boolean isEncrypt) throws Exception {
		int index = filePath.lastIndexOf("/");
		if (isEncrypt)
		{
			// For example, "/data/apps.xml" gives "/data/temp"; a path with no slash makes index
			// -1, and substring then throws.
			String TempFileURL = filePath.substring(0, index) + "/temp";
			FileEncrypt.decrypt(filePath, TempFileURL, 8);
			filePath = TempFileURL;
		}
		SAXBuilder builder = new SAXBuilder();
		// External entities are resolved to empty content
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		InputStream file = new FileInputStream(filePath);
		List<Mods> modlist = new ArrayList<Mods>();
		try 
		{

			// Parse errors are printed and passed on to the caller.
			Document document = builder.build(file);
			Element root = document.getRootElement();
			// Every child is read whatever its name, and parseInt throws if HasPermision is
			// missing or not an integer.
			List<Element> list = root.getChildren();
			for (Element e : list) 
			{
				Mods mod = new Mods();
				mod.SetUserType(e.getChildText("UserType"));
				mod.SetApplicationName(e.getChildText("ApplicationName"));
				mod.SetHasPermision(Integer.parseInt(e.getChildText("HasPermision")));
				mod.SetApkFileName(e.getChildText("ApkFileName"));
				mod.SetApkVersion(e.getChildText("ApkVersion"));
				modlist.add(mod);
			}
		} catch (Exception ex) 
		{
			ex.printStackTrace();
			throw ex;
		} finally 
		{
			file.close();
			// At this point filePath names the temporary copy, so only that copy is deleted, and
			// this happens on both success and failure.
			if (isEncrypt)
			{
				File tfile = new File(filePath);
				tfile.delete();
			}
		}
		return modlist;
	}
}
