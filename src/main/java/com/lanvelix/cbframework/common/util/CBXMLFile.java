package com.lanvelix.cbframework.common.util;

import com.lanvelix.cbframework.log.CBLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Comment;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.QName;
import org.dom4j.dom.DOMAttribute;
import org.dom4j.io.SAXReader;
import org.dom4j.tree.DefaultDocument;

/**
 * <p>
 * An extended <code>org.dom4j.tree.DefaultDocument</code>
 * with following features:
 * <ul>
 * <li>Loads a XML file from a file path or an input stream.
 * <li>A read-only mode implemented,
 * that refuses modifications and storing after the DOM document loaded.
 * <li>With the DOM hash key, this class validates the DOM after loaded,
 * to ensure the cached file have not been illegally edited,
 * also the DOM hash written as the "_inner_dom_hash" attribute
 * of the root element when the DOM get stored.
 * <li>The hash is computed over the XML text followed by the
 * DOM hash key bytes.
 * </ul>
 */
public class CBXMLFile extends DefaultDocument {
	private final static Attribute hashAttr =
		new DOMAttribute(new QName("_inner_dom_hash"));
	/**
	 * If true, all the modification operations are refused.
	 */
	private boolean readOnly;
	/** The key appended to the XML text when computing the DOM hash. */
	private byte[] hashKey;
	/** The save path of this XML file. */
	private String filePath;
	/** If the document passed the hash verification. */
	private boolean passed;
	
	/**
	 * Loads XML file from a file path.
	 */
	public CBXMLFile(String filePath) {
		this(filePath, true, null, null);
	}
	
	/**
	 * Loads XML file from a file path with desired charset
	 * and DOM hash key.
	 */
	public CBXMLFile(String filePath, String encoding, byte[] hashKey) {
		this(filePath, true, encoding, hashKey);
	}
	
	/**
	 * Loads XML file from a file path with desired read-only mode.
	 */
	public CBXMLFile(String filePath, boolean readOnly) {
		this(filePath, readOnly, null, null);
	}
	
	/**
	 * Loads XML file from a file path with desired read-only mode,
	 * the charset for the file and the DOM hash key.
	 */
	public CBXMLFile(String filePath, boolean readOnly, String encoding, byte [] hashKey) {
		this(CBFileOperator.getFileStream(filePath), encoding, hashKey);
		this.filePath = filePath;
		this.readOnly = readOnly;
	}
	
	/**
	 * Loads XML file from a file path with desired read-only mode
	 * and DOM hash key.
	 */
	public CBXMLFile(String filePath, boolean readOnly, byte[] hashKey) {
		this(filePath, readOnly, null, hashKey);
	}

	/**
	 * Loads XML file from a file path with desired DOM hash key.
	 */
	public CBXMLFile(String filePath, byte[] hashKey) {
		this(filePath, true, null, hashKey);
	}


	/**
	 * Loads XML file from input stream.
	 */
	public CBXMLFile(InputStream inputStream) {
		this(inputStream, null, null);
	}
	
	/**
	 * Loads XML file from input stream with charset and DOM hash key.
	 */
	public CBXMLFile(InputStream inputStream, String encoding, byte[] hashKey) {
		super(parseRoot(inputStream));
		// The hash is verified in the same charset that store() wrote it with.
		this.encoding = encoding;
		passed = hashKey == null || verifyHash(hashKey);
		if (!passed)
			setRootElement(null);
		readOnly = true;
		this.hashKey = hashKey;
	}

	/**
	 * Loads XML file from input stream with DOM hash key.
	 */
	public CBXMLFile(InputStream inputStream, byte[] hashKey) {
		this(inputStream, null, hashKey);
	}
	
	/**
	 * Computes the hash key of this DOM.
	 */
	private String computeHash(byte[] plusKey) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// The output string: charset set
			if (encoding == null)
				bos.write(asXML().getBytes());
			else
				bos.write(asXML().getBytes(encoding));
			if (plusKey != null)
				bos.write(plusKey);
			byte[] result = CBHash.getHashByBytes(
					2, bos.toByteArray());
			return CBConverter.bytesToHex(result);
		} catch (Exception e) {
			CBLogger.t(e);
		} finally {
			CBStreamOperator.close(bos);
		}
		return null;
	}

	/**
	 * Loads and parses the root node from an input stream,
	 */
	private static Element parseRoot(InputStream in) {
		Element root = null;
		if (in != null) {
			try {
				SAXReader reader = new SAXReader();
				// Do not resolve external entities.
				try {
					reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					CBLogger.t(e);
				}
				Document doc = reader.read(in);
				root = doc.getRootElement();
				// Detach the root from its parsed document.
				root.detach();
			} catch (Exception e) {
				CBLogger.t(e);
			} finally {
				CBStreamOperator.close(in);
			}
		}
		return root;
	}

	/**
	 * Verifies the document with a hash code generated from first time,
	 * the code will be stored in the attribute "_inner_dom_hash".
	 */
	private boolean verifyHash(byte[] plusKey) {
		Element root = getRootElement();
		if (root != null) {
			String preHash = root.attributeValue("_inner_dom_hash", null);
			root.remove(hashAttr);
			if (preHash != null) {
				String afterHash = computeHash(plusKey);
				return preHash.equalsIgnoreCase(afterHash);
			}
		}
		return false;
	}

	/**
	 * Writes the generated hash code to an attribute.
	 */
	private void writeHash(byte[] plusKey) {
		Element root = getRootElement();
		if (root != null) {
			root.remove(hashAttr);
			String hash = computeHash(plusKey);
			if (hash != null) 
				root.addAttribute("_inner_dom_hash", hash);
		}
	}

	/**
	 * Deletes the physical file associated with
	 * this <code>CBXMLFile</code>.
	 * 
	 * @return <code>true</code> if and only if
	 * the physical file is
	 * successfully deleted; <code>false</code> otherwise 
	 */
	public boolean delete() {
		if (readOnly)
			return false;
		return new File(filePath).delete();
	}

	/**
	 * Checks if this <code>CBXMLFile</code> is verified.
	 * 
	 * If there is no hash key, the verification always returns
	 * <code>true</code>.
	 * Such as XML content generated within application self,
	 * no need the file legality verification.
	 * 
	 * @return <code>true</code> else <code>false</code>
	 */
	public boolean isPass() {
		return hashKey == null || passed;
	}

	/**
	 * Does nothing in read-only mode.
	 */
	@Override
	public boolean remove(Comment comment) {
		if (readOnly)
			return false;
		return super.remove(comment);
	}
	
	/**
	 * Does nothing in read-only mode.
	 */
	@Override
	public boolean remove(Element element) {
		if (readOnly)
			return false;
		return super.remove(element);
	}
	
	/**
	 * Does nothing in read-only mode.
	 */
	@Override
	public boolean remove(Node node) {
		if (readOnly)
			return false;
		return super.remove(node);
	}
	
	/**
	 * Does nothing in read-only mode.
	 */
	@Override
	public void setContent(List content) {
		if (readOnly)
			return;
		super.setContent(content);
	}

	/**
	 * Replaces the DOM hash key.
	 */
	public void setDomHashKey(byte[] plusKey) {
		hashKey = plusKey;
	}

	/**
	 * Saves DOM to a XML file.
	 */
	public void store() {
		if (readOnly)
			CBLogger.d("Can't store in read only mode!");
		else {
			try {
				if (hashKey != null)
					writeHash(hashKey);
				else {
					Element root = getRootElement();
					if (root != null)
						root.remove(hashAttr);
				}
				CBFileOperator.saveToFileByString(filePath, asXML(), encoding);
			} catch (Exception e) {
				CBLogger.t(e);
			}
		}
	}

}
