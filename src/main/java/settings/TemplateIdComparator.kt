/*
 * Orders template refs by templateId alone using compareValues; version is ignored.
 */
package settings

import model.TemplateRef

class TemplateIdComparator : Comparator<TemplateRef> {
    override fun compare(a: TemplateRef, b: TemplateRef) = compareValues(a.templateId, b.templateId)
}
