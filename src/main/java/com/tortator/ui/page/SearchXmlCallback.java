/*
 * Handles a voice search response that arrives as an XML string. It parses the string and reads
 * the text of the first title inside the first content element; when that text is non-empty, it
 * closes the progress dialog and searches for it. Every other outcome, including parse errors,
 * ends in onFailure, which closes the dialog and shows a toast.
 */
package com.tortator.ui.page;

import android.app.Activity;

import com.tortator.R;
import com.tortator.net.EmptyCallback;
import com.tortator.ui.uicontrols.ToastHelper;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

class SearchXmlCallback extends EmptyCallback {
    final SearchPage page;

    SearchXmlCallback(SearchPage searchpage) {
        super();
        page = searchpage;
    }

    /**
     * Returns the value of the first child of the first matching descendant, or null when there is
     * no match or the match has no children, so <title>X</title> gives X.
     */
    private final String getElementText(Element element, String tagName) {
        NodeList nodelist = element.getElementsByTagName(tagName);
        if(nodelist != null) {
            if(nodelist.getLength() > 0) {
                Node node = nodelist.item(0);
                if(node != null && node.getChildNodes().getLength() > 0) {
                    return node.getFirstChild().getNodeValue();
                }
            }
        }
        return null;
    }

    public void onFailure(int i) {
        if(page.progressDialog != null) {
            page.progressDialog.dismiss();
            page.progressDialog = null;
        }
        ToastHelper.showResId((Activity)page.getContext(), R.string.get_voice_book_failed);
    }

    public void onSuccess(final Object obj) {
        try {
            String xml = (String)obj;
            DocumentBuilderFactory documentbuilderfactory = DocumentBuilderFactory.newInstance();
            // Coalescing merges CDATA into the text around it, so a title's first child holds its
            // whole text.
            documentbuilderfactory.setCoalescing(true);
            DocumentBuilder documentbuilder = documentbuilderfactory.newDocumentBuilder();
            // external entities are never resolved
            documentbuilder.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document document = documentbuilder.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            // With no content element, item(0) is null and the next call throws, which the catch
            // turns into onFailure.
            Node node = document.getDocumentElement().getElementsByTagName("content").item(0);
            String title = getElementText((Element)node, "title");
            if(title != null && title.length() > 0) {
                if(page.progressDialog != null) {
                    page.progressDialog.dismiss();
                    page.progressDialog = null;
                }
                page.searchKeyword(title);
                // The return skips the onFailure call below.
                return;
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        } catch(Error error) {
            error.printStackTrace();
        }
        // Reached on an empty or missing title, or on any caught exception or error.
        onFailure(0);
    }
}
